/*
 * Shows installed apps on three swipeable pages: movable apps in phone storage, movable apps on
 * external storage, and internal apps that cannot be moved. On resume the adapters are attached
 * and reloadData hands this activity, as LoadCallback, to the application's markRunningProcesses
 * with a spinner shown. onLoaded dismisses the spinner and sends message 0 to MoveHandler, whose
 * refreshLists rebuilds all three adapters from the application's app lists. Switching pages
 * updates the free-space label and schedules a quiet reload after 400 ms. The helper listener
 * classes read the package-visible mode and adapter fields directly.
 */
package dalvevo.optimize.movemgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.ApkListAdapter;
import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.device.IconResizer;

/**
 * Lists installed apps on tabs: apps on the phone, apps on the SD card and
 * apps that cannot be moved.
 */
public class MoveMgr extends Activity implements
		ViewPager.OnPageChangeListener, OnClickListener, OnItemClickListener,
		OnItemLongClickListener, LoadCallback {

	private ListView phoneList;

	private ListView sdcardList;

	private TextView spaceView;

	private TextView titleView;

	private ViewPager pager;

	/**
	 * One tab label per page, indexed by page position 0 to 2, the same values mode takes.
	 */
	private TextView[] tabViews = new TextView[3];

	/**
	 * Package-visible so the batch-move listeners can walk the phone page's items.
	 */
	ApkListAdapter phoneAdapter;

	private ApkListAdapter unmoveAdapter;

	/**
	 * Package-visible so the batch-move listeners can walk the SD card page's items.
	 */
	ApkListAdapter sdcardAdapter;

	private CheckBox sdcardSelectBox;

	private CheckBox phoneSelectBox;

	/**
	 * Page currently shown: 0 phone, 1 SD card, 2 unmovable. Starts at 0 to match the pager's
	 * first page and the first tab highlighted in initViews.
	 */
	int mode = 0;

	private ProgressDialog progressDialog;

	private ETOptimizeApplication app;

	private static String SDCARD_LOCATION = "sdcard";

	private static String PHONE_LOCATION = "phone";

	private static String UNMOVE_LOCATION = "unmove";

	/**
	 * Created during construction on the UI thread, so its messages and delayed runnables run
	 * there.
	 */
	private Handler handler = new MoveHandler(this);

	private ListView unmoveList;

	/**
	 * Preferences named after the package, holding the one-time hint flag; a different file from
	 * the one initViews reads for the animation switch.
	 */
	private SharedPreferences prefs;

	@Override
	public void onClick(View v) {
		// Tab taps only move the pager; highlighting, mode and the space label change in
		// onPageSelected.
		switch (v.getId()) {
		case R.id.tv_tab_1:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_tab_2:
			pager.setCurrentItem(1);
			break;
		case R.id.tv_tab_3:
			pager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * 建立视图
	 * 
	 */
	private void initViews() {
		LayoutInflater vinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// 自动生成各视图
		View view1 = vinflater.inflate(R.layout.select_listview_layout, null);
		View view2 = vinflater.inflate(R.layout.select_listview_layout, null);
		View view3 = vinflater.inflate(R.layout.select_listview_layout, null);

		// All three pages come from one layout, so each list, batch button and select-all box is
		// looked up inside its own inflated page.
		phoneList = (ListView) view1.findViewById(R.id.select_listview);
		sdcardList = (ListView) view2.findViewById(R.id.select_listview);
		unmoveList = (ListView) view3.findViewById(R.id.select_listview);

		Button button = (Button) view1.findViewById(R.id.batch_btn);
		button.setOnClickListener(new PhoneBatchMoveListener(this));
		phoneSelectBox = (CheckBox) view1.findViewById(R.id.select_selectall);
		// Checked before its listener is attached, so no refreshLists runs here, which would fail
		// on the adapters created further down.
		phoneSelectBox.setChecked(true);
		phoneSelectBox.setOnCheckedChangeListener(new PhoneSelectListener(this));

		button = (Button) view2.findViewById(R.id.batch_btn);
		button.setOnClickListener(new SdcardBatchMoveListener(this));
		// No setChecked call, so this box keeps the state its layout gives it.
		sdcardSelectBox = (CheckBox) view2.findViewById(R.id.select_selectall);
		sdcardSelectBox.setOnCheckedChangeListener(new SdcardSelectListener(
				this));

		LinearLayout layout = (LinearLayout) view3
				.findViewById(R.id.batch_layout);
		// The unmovable page has no batch actions, so its button row is hidden.
		layout.setVisibility(View.GONE);

		// 各New LayoutInflater实例化视图页，并存放在列表中
		List<View> listViews = new ArrayList<View>();
		// This order fixes the meaning of mode: 0 phone, 1 SD card, 2 unmovable.
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		ViewListPagerAdapter listPagerAdapter = new ViewListPagerAdapter(
				listViews);
		pager = (ViewPager) findViewById(R.id.mgr_viewpager);
		pager.setAdapter(listPagerAdapter);// 设置适配器
		pager.setOnPageChangeListener(this);// 添加事件

		// This local shadows the field prefs, which onCreate assigns only after initViews returns;
		// it reads the "_preferences" file to decide whether rows animate in.
		final SharedPreferences prefs = getSharedPreferences(
				getPackageName() + "_preferences", MODE_PRIVATE);
		if (prefs.getBoolean("animation", true)) {
			// Each row fades in over 50 ms while sliding down from one own-height above over 100
			// ms; the 0.5 delay staggers rows by half the animation's duration.
			AnimationSet set = new AnimationSet(true);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(100);
			set.addAnimation(animation);

			LayoutAnimationController controller = new LayoutAnimationController(
					set, 0.5f);

			LayoutAnimationController phoneController = new LayoutAnimationController(
					set, 0.5f);
			LayoutAnimationController sdcardController = new LayoutAnimationController(
					set, 0.5f);

			unmoveList.setLayoutAnimation(controller);
			phoneList.setLayoutAnimation(phoneController);
			sdcardList.setLayoutAnimation(sdcardController);
		}

		// Adapters start empty; refreshLists fills them once data has loaded.
		phoneAdapter = new ApkListAdapter(this, new ArrayList<InstalledAppItem>());
		sdcardAdapter = new ApkListAdapter(this, new ArrayList<InstalledAppItem>());
		unmoveAdapter = new ApkListAdapter(this, new ArrayList<InstalledAppItem>());
		// Unmovable apps take no part in batch moves, so their rows show no checkboxes.
		unmoveAdapter.hideCheckBoxes();
		List<ApplicationInfo> applications = app.getExternalApps();
		InstalledAppItem appItem = null;
		// Initial check states: external apps are unchecked, and internal apps are checked only when
		// movable.
		for (ApplicationInfo applicationInfo : applications) {
			appItem = app.getAppItem(applicationInfo.packageName);
			appItem.setChecked(false);
		}

		// For every movable app these starting states are later replaced by refreshLists, which
		// copies the select-all boxes' states.
		applications = app.getInternalApps();
		for (ApplicationInfo applicationInfo : applications) {
			appItem = app.getAppItem(applicationInfo.packageName);
			if (appItem.isMovable()) {
				appItem.setChecked(true);
			} else {
				appItem.setChecked(false);
			}
		}

		// All three lists share these handlers, which read the item from the parent view, so they
		// work for any list.
		phoneList.setOnItemLongClickListener(this);
		phoneList.setOnItemClickListener(this);
		sdcardList.setOnItemLongClickListener(this);
		sdcardList.setOnItemClickListener(this);
		unmoveList.setOnItemLongClickListener(this);
		unmoveList.setOnItemClickListener(this);

		tabViews[0] = (TextView) findViewById(R.id.tv_tab_1);
		tabViews[1] = (TextView) findViewById(R.id.tv_tab_2);
		tabViews[2] = (TextView) findViewById(R.id.tv_tab_3);

		// Highlights the first tab to match mode 0.
		tabViews[0].setBackgroundResource(R.drawable.load_rectangle);

		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		tabViews[2].setOnClickListener(this);

	}

	// 页卡滑动监听，此方法是页面跳转完后得到调用
	public void onPageSelected(int position) {
		Log.d("TAG", "mode:" + mode + " now;" + position);
		// A selection of the page already held in mode does nothing.
		if (mode != position) {
			// The old tab is unhighlighted through the old mode before mode is overwritten.
			tabViews[mode].setBackgroundResource(R.drawable.load_rectangle_no);
			tabViews[position].setBackgroundResource(R.drawable.load_rectangle);
			mode = position;
			// Swiping from page 0 to 1 shows external free space; pages 0 and 2 both show internal
			// data space.
			if (mode == 1) {
				spaceView.setText("SD卡剩余:"
						+ Formatter.formatFileSize(this,
								DeviceUtil.getExternalStorageAvailableSize()));
			} else if (mode == 0) {
				spaceView.setText("手机剩余:"
						+ Formatter.formatFileSize(this,
								DeviceUtil.getDataAvailableSize()));
			} else if (mode == 2) {
				// unmovable apps stay in the phone's storage
				spaceView.setText("手机剩余:"
						+ Formatter.formatFileSize(this,
								DeviceUtil.getDataAvailableSize()));
			}
			// Reloads 400 ms later without the spinner; the following onLoaded rebuilds the lists
			// and notifies the adapter of the new page.
			handler.postDelayed(new RefreshRunnable(this), 400);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	public final void reloadData(boolean showDialogTip) {
		// The lists are rebuilt in onLoaded, not here; the spinner is optional so page switches
		// reload quietly.
		app.markRunningProcesses(this);
		if(showDialogTip) progressDialog.show();
	}

	@Override
	public final void onLoaded() {
		// Hides the spinner, then has MoveHandler run refreshLists on the UI thread.
		progressDialog.dismiss();
		handler.sendEmptyMessage(0);
		// Shows the usage hint only once: the flag defaults to true and is written false as soon
		// as the dialog is shown.
		if (prefs.getBoolean("movemgr", true)) {
			View content = LayoutInflater.from(this).inflate(R.layout.dialog_content, null, false);
			TextView message = (TextView) content.findViewById(R.id.tv_dialog_message);
			message.setText("点击程序名称可以直接移动程序！如需批量移动程序，请勾选后点击屏幕下方的批量移动程序按钮！");
			AlertDialog.Builder builder = new Builder(this);
			builder.setTitle("提示");
			builder.setView(content);
			builder.setPositiveButton("我知道了", new DismissDialogListener(this));
			builder.show();
			Editor editor = prefs.edit();
			editor.putBoolean("movemgr", false);
			editor.commit();
		}
	}

	public final void refreshLists() {
		// Change notification is turned off before clearing and refilling; only the current page's
		// adapter is notified at the end, and the others get notified by the reload onPageSelected
		// schedules when their page is shown.
		phoneAdapter.setNotifyOnChange(false);
		phoneAdapter.clear();
		sdcardAdapter.setNotifyOnChange(false);
		sdcardAdapter.clear();
		unmoveAdapter.setNotifyOnChange(false);
		unmoveAdapter.clear();
		List<ApplicationInfo> applications = app.getExternalApps();
		InstalledAppItem appItem = null;
		// External apps that pass isMovable go to the SD card list and take the SD card
		// select-all box's state.
		for (ApplicationInfo applicationInfo : applications) {
			appItem = app.getAppItem(applicationInfo.packageName);
			// External apps that fail isMovable end up in none of the three lists.
			if (appItem.isMovable()) {
				appItem.setChecked(sdcardSelectBox.isChecked());
				sdcardAdapter.add(appItem);
			}
		}

		applications = app.getInternalApps();
		// Internal apps go to the phone list if movable, taking the phone box's state, and
		// otherwise to the unmovable list.
		for (ApplicationInfo applicationInfo : applications) {
			appItem = app.getAppItem(applicationInfo.packageName);
			if (appItem.isMovable()) {
				// Toggling a select-all box calls this method, so unchecking the phone box leaves
				// every phone row unchecked.
				appItem.setChecked(phoneSelectBox.isChecked());
				phoneAdapter.add(appItem);
			} else {
				unmoveAdapter.add(appItem);
			}
		}
		if (mode == 0)
			phoneAdapter.notifyDataSetChanged();
		else if(mode == 1)
			sdcardAdapter.notifyDataSetChanged();
		else if(mode == 2)
			unmoveAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launched as a shortcut request, the activity only has DeviceUtil install a shortcut to
		// itself and finishes without building any UI.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
			DeviceUtil.installShortcut(this, new Intent(this, MoveMgr.class), "软件移动", R.drawable.move_shortcut);
			finish();
			return;
		}
		setContentView(R.layout.select_layout);
		// Must be set before initViews, which reads the application's app lists.
		app = (ETOptimizeApplication) getApplication();
		initViews();
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		titleView = (TextView) findViewById(R.id.txt_main_content);
		titleView.setText("ET优化大师-软件移动");

		spaceView = (TextView) findViewById(R.id.txt_status_title);
		// Starts on page 0, so the label shows internal data space.
		spaceView.setText("手机剩余:"
				+ Formatter.formatFileSize(this,
						DeviceUtil.getDataAvailableSize()));

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so it stays until onLoaded dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在更新信息");
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// A tap on any list opens the details screen of the tapped app.
		InstalledAppItem appItem = (InstalledAppItem) parent
				.getItemAtPosition(pos);
		DeviceUtil.openAppDetails(this, appItem.getPackageName());
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		InstalledAppItem appItem = (InstalledAppItem) parent
				.getItemAtPosition(pos);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The icon is resized before use as the dialog icon.
		builder.setIcon(IconResizer.fitToIconSize(appItem.getIcon(), MoveMgr.this));
		builder.setTitle(appItem.getLabel());
		// Label order must match the indexes AppActionListener checks.
		builder.setItems(new String[] { "卸载程序", "详细信息", "打开该程序" },
				new AppActionListener(this, appItem));
		builder.show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
		// Lists lose their adapters while paused; onResume reattaches them and reloads.
		phoneList.setAdapter(null);
		sdcardList.setAdapter(null);
		unmoveList.setAdapter(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
		phoneList.setAdapter(phoneAdapter);
		sdcardList.setAdapter(sdcardAdapter);
		unmoveList.setAdapter(unmoveAdapter);
		// Each return to the activity reloads with the spinner shown.
		reloadData(true);
	}

}
