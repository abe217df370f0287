/*
 * Builds the six tool items with their icons and wires up the grid clicks, the one-key button, the
 * battery handler and the ad banner. It also asks for an update check and starts NotifyService. A
 * battery receiver exists only between onResume and onPause and feeds the handler; onLoaded sends
 * message 0 to the same handler. Menu ids 1 to 5 lead to settings, update check, ad removal, about
 * and rate.
 */
package dalvevo.optimize.main;

import android.ad.AdPrefs;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryReceiver;
import dalvevo.optimize.set.NotifyService;
import dalvevo.optimize.set.SetActivity;

/**
 * Main screen: the one-key button, the grid of six tools (battery first, as BatteryStatusHandler
 * writes into item 0), the ad area and the menu that reaches settings, update check, ad removal,
 * about and rate.
 */
public class ETOptimizeActivity extends Activity implements LoadCallback {
	ToolListAdapter toolAdapter;
	private ETOptimizeApplication app;
	private Handler handler;
	private BatteryReceiver batteryReceiver;
	private AdRemovalBanner banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app = (ETOptimizeApplication) getApplication();

		ArrayList<ToolItem> items = new ArrayList<ToolItem>();
		items.add(new BatteryToolItem(this, "电量管理"));
		items.add(new ProcessToolItem(this, "进程管理"));
		items.add(new ClearToolItem(this, "垃圾清理"));
		items.add(new ApkToolItem(this, "程序管理"));
		items.add(new AutoRunToolItem(this, "开机加速"));
		// The move tool is the only item given the platform level, Build.VERSION.SDK_INT.
		items.add(new MoveToolItem(this, "软件移动", Build.VERSION.SDK_INT));
		// Icons match the items index for index. The loop counts icons, so an icon added without
		// an item would make items.get throw.
		int[] icons = { R.drawable.battery, R.drawable.process, R.drawable.clear,
				R.drawable.apk, R.drawable.autorun, R.drawable.movemgr };
		for (int i = 0; i < icons.length; i++)
			items.get(i).setIcon(getResources().getDrawable(icons[i]));
		toolAdapter = new ToolListAdapter(this, items);

		GridView grid = (GridView) findViewById(R.id.grid_tools);
		grid.setAdapter(toolAdapter);
		grid.setOnItemClickListener(new ToolItemClickListener(this));
		grid.setOnItemLongClickListener(new ToolItemLongClickListener(this));
		findViewById(R.id.btn_onekey).setOnClickListener(new OneKeyClickListener(this));

		// The handler has to exist before onResume, because the battery receiver created there is
		// given it.
		handler = new BatteryStatusHandler(this);
		banner = new AdRemovalBanner(this);
		AdPrefs.getInstance(this).checkUpdate(new UpdateCheckListener(this));
		startService(new Intent(this, NotifyService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is created on each resume. ACTION_BATTERY_CHANGED is sticky, so
		// registering delivers the current battery state at once.
		batteryReceiver = new BatteryReceiver(handler);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		app.markRunningProcesses(this);
		com.mobclick.android.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the registration in onResume, so the receiver only runs while the screen
		// is in front.
		unregisterReceiver(batteryReceiver);
		com.mobclick.android.MobclickAgent.onPause(this);
	}

	public void onLoaded() {
		// Passes the load result to the handler as message 0 instead of touching views in this
		// method.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Fills the detail lines of the tools after the battery one from the loaded apps.
	 */
	void refresh() {
		((ToolItem) toolAdapter.getItem(1)).setDetail("运行中的程序",
				app.getRunningProcessCount() + "个");
		((ToolItem) toolAdapter.getItem(1)).setDetail("运行中的服务",
				app.getRunningServiceCount() + "个");
		((ToolItem) toolAdapter.getItem(2)).setDetail("缓存",
				Formatter.formatFileSize(this, ETOptimizeApplication.getTotalSize()));
		((ToolItem) toolAdapter.getItem(3)).setDetail("已安装程序", app.getAppCount() + "个");
		((ToolItem) toolAdapter.getItem(4)).setDetail("开机启动项",
				app.getAutoRunApps().size() + "个");
		((ToolItem) toolAdapter.getItem(5)).setDetail("手机内存",
				app.getInternalAppCount() + "个");
		((ToolItem) toolAdapter.getItem(5)).setDetail("SD卡", app.getExternalAppCount() + "个");
		// Only the item objects changed, so the grid is told to redraw once all details are set.
		toolAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks before creating a desktop shortcut; only the confirm listener acts on intent, title and
	 * icon.
	 */
	void showLaunchConfirm(Intent intent, String title, int iconRes) {
		new AlertDialog.Builder(this).setTitle(title).setIcon(iconRes)
				.setMessage("在桌面创建“" + title + "”的快捷方式？")
				.setPositiveButton("确定", new LaunchConfirmListener(this, intent, title, iconRes))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected switches on these item ids 1 to 5, so the two must stay in step.
		menu.add(0, 1, 0, "设置");
		menu.add(0, 2, 0, "检查更新");
		menu.add(0, 3, 0, "去广告");
		menu.add(0, 4, 0, "关于");
		menu.add(0, 5, 0, "评分");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, SetActivity.class));
			break;
		case 2:
			AdPrefs.getInstance(this).checkUpdate(new UpdateResultListener(this));
			break;
		case 3:
			banner.removeAds();
			break;
		case 4:
			new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage("手机优化工具：电量、进程、垃圾清理、程序、开机启动与软件移动管理。")
					.setPositiveButton("关闭", new CloseDialogListener(this)).show();
			break;
		case 5:
			new AlertDialog.Builder(this).setTitle("评分").setMessage("喜欢的话，给个好评吧！")
					.setPositiveButton("去评分", new RateAppListener(this))
					.setNegativeButton("以后再说", new DismissDialogListener(this)).show();
			break;
		}
		// Reports every item as handled, including ids outside 1 to 5.
		return true;
	}
}
