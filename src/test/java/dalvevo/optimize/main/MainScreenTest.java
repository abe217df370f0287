package dalvevo.optimize.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void launcherOpensMainScreenWithSixTools() throws Exception {
		ETOptimizeActivity main = StartApp.launch();
		assertEquals(6, main.toolAdapter.getCount());
		ToolItem battery = (ToolItem) main.toolAdapter.getItem(0);
		assertEquals("电量管理", battery.getTitle());
		assertTrue(battery.getDetailText(), battery.getDetailText().contains("剩余电量:80%"));
		assertTrue(((ToolItem) main.toolAdapter.getItem(1)).getDetailText().contains("运行中的程序"));
	}
}
