/*
 * Manages apps on three pager pages: installed user apps, system apps, and APK files found on
 * external storage. Tab clicks move the pager, and switchTab swaps the tab highlights and calls
 * refreshCurrentTab. For pages 0 and 1 that asks the application to mark running processes,
 * passing this activity as the LoadCallback; for page 2 it starts a FileScanThread. onLoaded
 * queues LOAD_LISTS on the MessageHandler, whose loadLists and filterList refill the adapters, and
 * parsed APK files also arrive as handler messages. onCreate must set app before initViews, and
 * onResume attaches the adapters that onPause detaches.
 */
package dalvevo.optimize.apkmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.movemgr.ViewListPagerAdapter;
import dalvevo.shell.su.SuStartThread;
import dalvevo.shell.su.RootShell;

public class ApkActivity extends Activity implements ViewPager.OnPageChangeListener, LoadCallback {
	/**
	 * Shared with MessageHandler, which sorts the APK adapter with it once a scan finishes.
	 */
	static Comparator apkComparator = new ApkComparator();
	private static String managerName = "manager";
	private static String installerName = "installer";
	private TextView titleView;
	TextView countView;
	/**
	 * Indexed by page number, 0 to 2; currentTab picks the highlighted entry.
	 */
	TextView[] tabs = new TextView[3];
	int currentTab = 0;
	ViewPager pager;

	private ListView installedList;
	private ListView apkList;
	private ListView systemList;
	private EditText searchBox;
	private Button uninstallAllButton;
	private Button cleanButton;

	private SharedPreferences prefs;
	private CheckBox selectAllAppBox;
	CheckBox selectAllApkBox;
	ProgressDialog progressDialog;

	ApkListAdapter installedAdapter;
	ApkFileAdapter apkAdapter;
	private InstalledAppAdapter systemAdapter;

	private ETOptimizeApplication app;
	private ApkFileScanner apkScanner;
	/**
	 * Every external and internal app item, unfiltered; installedAdapter holds only the items
	 * matching the search box.
	 */
	private List allItems;
	/**
	 * Created with the activity, so its messages run on the activity's thread; the APK scan posts
	 * here from its own thread.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Shows a toast using the supplied text string.
	 */
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does nothing when tab is already current. Entering tab 1 starts the root shell in the
	 * background if it isn't initialized, so uninstallSystemApp can later find it open. The old
	 * highlight is cleared before currentTab moves, because that old index is needed first.
	 */
	static void switchTab(ApkActivity activity, int tab) {
		if (tab != activity.currentTab) {
			if (tab == 1 && !RootShell.getInstance().isInitialized()) {
				new SuStartThread(RootShell.getInstance(), new Handler()).start();
			}
			activity.tabs[activity.currentTab].setBackgroundResource(R.drawable.btn_cancel_normal);
			activity.tabs[tab].setBackgroundResource(R.drawable.btn_cancel);
			activity.currentTab = tab;
			activity.refreshCurrentTab();
		}
	}

	/**
	 * Asks before deleting an APK file; only the positive button goes on to DeleteApkListener.
	 */
	static void confirmDeleteApk(ApkActivity activity, ApkItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("是否删除Apk安装文件？");
		builder.setPositiveButton("确定", new DeleteApkListener(activity, item));
		builder.setNegativeButton("取消", new EmptyClickListener(activity));
		builder.show();
	}

	/**
	 * Needs a root shell that is both granted and open. The deletion then runs on a new thread
	 * while the progress dialog shows; otherwise only a toast appears.
	 */
	static void uninstallSystemApp(ApkActivity activity, String path) {
		if (RootShell.getInstance().isRoot()
				&& RootShell.getInstance().isOpen()) {
			new Thread(new DeleteSystemAppTask(activity, path)).start();
			activity.progressDialog.setMessage("正在卸载请稍后...");
			activity.progressDialog.show();
		} else {
			Toast.makeText(activity, "很遗憾，未能获取ROOT权限", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Pager page order is installed, trash (system apps), APK files. Views are added as appPage,
	 * systemPage, apkPage so that page 1 is the system list and page 2 the APK list.
	 */
	private void initViews() {
		tabs[0] = (TextView) findViewById(R.id.tab_0);
		tabs[0].setOnClickListener(new SwitchTabListener(this));
		// Tab 0 starts highlighted to match the initial currentTab of 0.
		tabs[0].setBackgroundResource(R.drawable.btn_cancel);
		tabs[1] = (TextView) findViewById(R.id.tab_1);
		tabs[2] = (TextView) findViewById(R.id.tab_2);
		// These two only move the pager; the page change listener handles the rest.
		tabs[1].setOnClickListener(new TabOneClickListener(this));
		tabs[2].setOnClickListener(new TabTwoClickListener(this));

		View appPage = LayoutInflater.from(this).inflate(
				R.layout.apkmgr_app_list, null);
		View apkPage = LayoutInflater.from(this).inflate(
				R.layout.apkmgr_apk_list, null);
		View systemPage = LayoutInflater.from(this).inflate(R.layout.apkmgr_trash,
				null);
		List views = new ArrayList<View>();
		views.add(appPage);
		views.add(systemPage);
		views.add(apkPage);
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
		pager = (ViewPager) findViewById(R.id.apkmgr_pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		installedList = (ListView) appPage
				.findViewById(R.id.apkmgr_list_installed);
		apkList = (ListView) apkPage.findViewById(R.id.apkmgr_list_apk);
		systemList = (ListView) systemPage.findViewById(R.id.apkmgr_list_trash);

		 // This local prefs reads the "<package>_preferences" file, not the file the prefs field
		 // opened in onCreate; with no "animation" value stored, the lists animate.
		 SharedPreferences prefs=getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE); 
		 if(prefs.getBoolean("animation", true))
		 {
		// Each row fades in over 50 ms while sliding down from one of its own heights above over
		// 100 ms; with a delay of 0.5, each next row starts half an animation later.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		LayoutAnimationController controller2 = new LayoutAnimationController(
				set, 0.5f);
		LayoutAnimationController controller3 = new LayoutAnimationController(
				set, 0.5f);
		installedList.setLayoutAnimation(controller);
		apkList.setLayoutAnimation(controller2);
		systemList.setLayoutAnimation(controller3);
		 }
		// Adapters start empty; loadLists and the scan messages fill them later.
		installedAdapter = new ApkListAdapter(this,
				new ArrayList<InstalledAppItem>());
		apkAdapter = new ApkFileAdapter(this, new ArrayList<ApkItem>());
		systemAdapter = new InstalledAppAdapter(this,
				new ArrayList<InstalledAppItem>());
		allItems = new ArrayList<InstalledAppItem>();

		// Clears the selection on every external and internal app, so nothing starts checked.
		List<ApplicationInfo> applications = app.getExternalApps();
		for (ApplicationInfo info : applications) {
			InstalledAppItem item = app.getAppItem(info.packageName);
			item.setChecked(false);
		}

		applications = app.getInternalApps();
		for (ApplicationInfo info : applications) {
			InstalledAppItem item = app.getAppItem(info.packageName);
			item.setChecked(false);
		}
		installedList.setOnItemLongClickListener(new ItemLongClickListener(this));
		installedList.setOnItemClickListener(new AppItemClickListener(this));

		apkList.setOnItemClickListener(new ApkItemClickListener(this));
		cleanButton = (Button) appPage.findViewById(R.id.apkmgr_clean_all_button);
		// GONE, so the button takes no space.
		cleanButton.setVisibility(View.GONE);
		cleanButton.setOnClickListener(new CalculateSizeListener(this));

		uninstallAllButton = (Button) appPage
				.findViewById(R.id.apkmgr_uninstall_all_button);

		uninstallAllButton.setOnClickListener(new UninstallAllListener(this));

		searchBox = (EditText) appPage.findViewById(R.id.apkmgr_search_box);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		Button deleteButton = (Button) apkPage
				.findViewById(R.id.apkmgr_delete_all_button);
		deleteButton.setOnClickListener(new DeleteSelectedApkListener(this));

		// Both select-all boxes share one id, so each is looked up in its own page view.
		selectAllAppBox = (CheckBox) appPage.findViewById(R.id.apkmgr_select_all);
		selectAllAppBox.setOnCheckedChangeListener(new SelectAllAppListener(this));

		selectAllApkBox = (CheckBox) apkPage.findViewById(R.id.apkmgr_select_all);
		selectAllApkBox.setOnCheckedChangeListener(new SelectAllApkListener(this));

		systemList.setOnItemClickListener(new DisclaimerListener(this));
	}

	/**
	 * Rebuilds installedAdapter from allItems by a case-insensitive substring match on the label,
	 * and an empty key keeps every item; for example, key "ma" keeps "Maps" and "Gmail". Each kept
	 * item takes the select-all box's state, so filtering drops single-row choices.
	 */
	final void filterList() {
		// Notifications stay off while rows are swapped; the REFRESH_LIST message redraws once.
		installedAdapter.setNotifyOnChange(false);
		installedAdapter.clear();
		String key = searchBox.getText().toString();
		for (Iterator iter = allItems.iterator(); iter.hasNext();) {
			InstalledAppItem item = (InstalledAppItem) iter.next();
			if ((item.getLabel().toUpperCase().indexOf(key.toUpperCase()) != -1 || key
					.length() == 0)) {
				item.setChecked(selectAllAppBox.isChecked());
				installedAdapter.add(item);
			}
		}

		// A pending refresh is dropped before the new one is posted 100 ms ahead, so quick typing
		// ends in one redraw.
		handler.removeMessages(MessageHandler.REFRESH_LIST);
		handler.sendEmptyMessageDelayed(MessageHandler.REFRESH_LIST, 100);
	}

	@Override
	public final void onLoaded() {
		progressDialog.dismiss();
		handler.sendEmptyMessage(MessageHandler.LOAD_LISTS);
		 // The "apkactivity" flag in the prefs field is cleared after the first showing, and
		 // commit writes it at once, so the hint doesn't come back.
		 if(prefs.getBoolean("apkactivity", true))
		 {
		View prompt=	LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null, false);
		TextView mesg=(TextView) prompt.findViewById(R.id.prompt_mesg);
		mesg.setText("点击程序名称可以直接卸载程序！如需批量卸载，请勾选后点击屏幕下方的批量卸载按钮！");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setView(prompt);
		builder.setPositiveButton("我知道了", new DismissListener(this));
		builder.show();
		 SharedPreferences.Editor editor = prefs.edit();
		 editor.putBoolean("apkactivity", false);
		 editor.commit();
		 }
	}

	/**
	 * Reloads the data shown on the current tab.
	 */
	final public void refreshCurrentTab() {
		Log.e("TAG", currentTab+"");
		// Tabs 0 and 1 both mark running processes with this activity as the callback; they differ
		// only in the count shown, all apps or system apps.
		switch (currentTab) {
		case 0:
			app.markRunningProcesses(this);
			progressDialog.setMessage("正在更新信息");
			countView.setText("程序总数:" + app.getAppCount());
			break;
		case 1:
			app.markRunningProcesses(this);
			progressDialog.setMessage("正在更新信息");
			countView.setText("程序总数:" + app.getSystemApps().size());
			break;
		case 2:
			// apkScanner stays null when external storage wasn't mounted at onCreate.
			if (apkScanner != null) {
				apkAdapter.setNotifyOnChange(false);
				FileScanner scanner = apkScanner;
				File dir = Environment.getExternalStorageDirectory();
				// only one scan runs at a time; a running scan keeps the files it has reported
				if (!scanner.active) {
					// The old list is cleared only when a new scan starts; FileScanThread sets
					// active back to false when it ends.
					apkAdapter.clear();
					scanner.active = true;
					new FileScanThread(scanner, "FileScanner" + ".apk", dir,
							".apk").start();
				}
			} else {
				showToast("没有检测到SD卡");
				countView.setText("程序总数:0");
			}
			break;
		}
	}

	/**
	 * Rebuilds the installed and system app lists from the application's data.
	 */
	public final void loadLists() {
		// The system list is rebuilt with notifications off and redrawn once at the end.
		systemAdapter.setNotifyOnChange(false);
		systemAdapter.clear();

		// External apps come first, then internal ones. System apps go only to the system-app list.
		allItems.clear();
		List<ApplicationInfo> applications = app.getExternalApps();
		for (ApplicationInfo info : applications) {
			allItems.add(app.getAppItem(info.packageName));
		}
		applications = app.getInternalApps();
		for (Iterator<ApplicationInfo> iterator = applications.iterator(); iterator.hasNext();) {
			ApplicationInfo info = iterator.next();
			allItems.add(app.getAppItem(info.packageName));
		}

		applications = app.getSystemApps();
		for (ApplicationInfo info : applications) {
			systemAdapter.add(app.getAppItem(info.packageName));
		}

		systemAdapter.notifyDataSetChanged();

		// filterList moves the matching entries of allItems into installedAdapter and schedules
		// its redraw.
		filterList();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A shortcut request only installs a launcher shortcut and finishes, building no views;
		// after finish in onCreate the activity skips onResume, which would use them.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
			DeviceUtil.installShortcut(
					this,
					new Intent(this, ApkActivity.class),
					"程序管理",
					R.drawable.apk);
			finish();
		} else {
			setContentView(R.layout.activity_apk);
			// app must be set before initViews, which reads its app lists; progressDialog comes
			// after initViews but before onResume refreshes the current tab.
			app = (ETOptimizeApplication) getApplication();
			prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			this.titleView = (TextView) findViewById(R.id.title);
			this.titleView.setText("ET优化大师-程序管理");
			countView = (TextView) findViewById(R.id.title2);
			countView.setText("程序总数:" + app.getAppCount());
			initViews();
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在更新信息");
			// Without mounted storage apkScanner stays null, and the APK tab shows a toast instead
			// of scanning.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				apkScanner = new ApkFileScanner(this, handler);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The page switch is handled 400 ms later through ShowPageTask.
		handler.postDelayed(new ShowPageTask(this, position), 400);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Drops a queued delayed refresh so it can't run while paused; the lists have no adapters
		// until onResume.
		handler.removeMessages(MessageHandler.REFRESH_CURRENT_TAB);
		installedList.setAdapter(null);
		apkList.setAdapter(null);
		systemList.setAdapter(null);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The adapters come back and the current tab reloads, so each return to the activity shows
		// fresh data.
		installedList.setAdapter(installedAdapter);
		apkList.setAdapter(apkAdapter);
		systemList.setAdapter(systemAdapter);

		refreshCurrentTab();
	}
}
