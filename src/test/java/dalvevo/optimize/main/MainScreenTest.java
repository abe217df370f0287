/*
 * Checks the main screen that StartApp.launch opens, with its six tool cells. One test reads the
 * tool adapter's titles and details, lays the grid out under native graphics to check the battery
 * cell's height, and drains the started services to find NotifyService. The other taps each cell
 * in order and matches the screen it starts. It then long-presses a cell to install that tool's
 * shortcut, and opens settings from the options menu.
 */
package dalvevo.optimize.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.ApkActivity;
import dalvevo.optimize.autorunmgr.AutoRunActivity;
import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.clear.ClearActivity;
import dalvevo.optimize.movemgr.MoveMgr;
import dalvevo.optimize.set.NotifyService;
import dalvevo.optimize.set.SetActivity;
import dalvevo.optimize.task.TaskActivity;
import stubs.device.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Native graphics mode measures text for real, which the comparison of cell bounds below
	 * relies on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherOpensMainScreenWithSixToolsAndNotification() throws Exception {
		ETOptimizeActivity main = StartApp.launch();
		assertEquals(6, main.toolAdapter.getCount());
		ToolItem battery = (ToolItem) main.toolAdapter.getItem(0);
		assertEquals("电量管理", battery.getTitle());
		// The detail text is passed as the failure message so a mismatch shows what was actually
		// displayed.
		assertTrue(battery.getDetailText(), battery.getDetailText().contains("剩余电量:80%"));
		assertTrue(((ToolItem) main.toolAdapter.getItem(1)).getDetailText().contains("运行中的程序"));
		// the battery cell's four lines end above the next row
		GridView grid = (GridView) main.findViewById(R.id.grid_tools);
		// Child 2 is the first cell of the next row, so its top bounds how far the battery cell
		// may extend.
		assertTrue(grid.getChildAt(0).getBottom() <= grid.getChildAt(2).getTop());
		boolean notify = false;
		// Drains every started service intent, since launch may start others too, and passes if
		// any one names NotifyService.
		for (Intent it; (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			notify |= NotifyService.class.getName().equals(it.getComponent().getClassName());
		assertTrue(notify);
	}

	@Test
	public void toolsOpenTheirScreensShortcutsAndSettings() throws Exception {
		ETOptimizeActivity main = StartApp.launch();
		GridView grid = (GridView) main.findViewById(R.id.grid_tools);
		Class<?>[] screens = { BatteryActivity.class, TaskActivity.class, ClearActivity.class,
				ApkActivity.class, AutoRunActivity.class, MoveMgr.class };
		// The screens array follows grid positions 0 to 5; each getNextStartedActivity call
		// consumes one intent, so every iteration reads the intent its own click produced.
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// Long-pressing cell 1 opens a confirm dialog; accepting it broadcasts the install intent
		// named after that tool and starts no activity.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		assertEquals("进程管理", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNull(shadowOf(main).getNextStartedActivity());

		// Menu item id 1 opens the settings screen.
		shadowOf(main).clickMenuItem(1);
		assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
