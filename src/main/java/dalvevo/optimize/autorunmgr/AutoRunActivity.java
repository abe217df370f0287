/*
 * Lists the apps that start automatically and lets the user enable or disable them one at a time
 * or in a batch. onCreate wires up the list, buttons and listeners. onResume attaches the adapter,
 * calls the application's markRunningProcesses with this activity, which implements LoadCallback,
 * and shows a spinner. When onLoaded runs, it closes the spinner and sends message 0 to the
 * RefreshHandler, which rebuilds the list through refreshList. The adapter, database helper,
 * progress dialog and handler are package-visible, so the listener and task classes reach them
 * through this activity.
 */
package dalvevo.optimize.autorunmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import com.mobclick.android.MobclickAgent;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.database.AutoRunDbHelper;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.shell.su.RootShell;
import dalvevo.shell.su.SuStartThread;

public class AutoRunActivity extends Activity implements LoadCallback {

	private ListView listView;
	private TextView titleView;
	private TextView countView;
	private Button batchButton;
	private CheckBox selectAllBox;
	ProgressDialog progressDialog;

	/**
	 * Static so that listeners and background tasks can sort the adapter without building their
	 * own comparator.
	 */
	static Comparator comparator = new AutoRunComparator();
	AutoRunAdapter adapter;
	AutoRunDbHelper manager;
	ETOptimizeApplication application;
	private SharedPreferences preferences;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 * Runnables posted from ToggleItemsTask's worker thread therefore run where views may be
	 * touched.
	 */
	Handler handler = new RefreshHandler(this);

	@Override
	public final void onLoaded() {
		// The rebuild is sent through the handler instead of being called inline.
		progressDialog.dismiss();
		handler.sendEmptyMessage(0);
		// The usage hint is shown only on the first visit
		if (preferences.getBoolean("autorunactivity", true)) {
			View inflate = LayoutInflater.from(this).inflate(
					R.layout.confirm_layout, null, false);
			TextView tv = (TextView) inflate.findViewById(R.id.info);
			tv.setText("点击程序名称可直接禁用程序！如需批量禁用自启项，请勾选后点击屏幕下方的批量禁用自启项按钮！");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setView(inflate);
			builder.setPositiveButton("我知道了", new DismissClickListener(this));
			builder.show();
			// The flag is cleared right after the dialog is shown, so later calls to onLoaded skip
			// it. commit writes the change synchronously.
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("autorunactivity", false);
			edit.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// When launched as a shortcut-creation request, the activity only installs a home-screen
		// shortcut that points back to itself. It then finishes without building its UI.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
			DeviceUtil.installShortcut(this, new Intent(this,
					AutoRunActivity.class), "开机加速", R.drawable.icon_autorun);
			finish();
			return;
		}

		// The root shell is started in the background if it is not ready. The listeners later
		// check isRoot and isOpen to choose between toggling through the shell and only recording
		// the change in the database.
		RootShell shell = RootShell.getInstance();
		if (!shell.isSuReady())
			new SuStartThread(shell, new Handler()).start();

		setContentView(R.layout.autorun_main);

		this.application = (ETOptimizeApplication) getApplication();
		// Preferences named after the package hold the first-visit flag that onLoaded reads.
		this.preferences = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		this.manager = this.application.database;

		this.titleView = (TextView) findViewById(R.id.head_text);
		this.titleView.setText("ET优化大师-开机加速");

		this.countView = ((TextView) findViewById(R.id.counter));
		this.countView.setText("自启程序总数:"
				+ this.application.getAutoRunApps().size() + "个");

		this.listView = ((ListView) findViewById(R.id.autorun_listview));
		// Each row fades in over 50 ms while sliding from one row-height above its place over 100
		// ms. The controller delays each row by half an animation duration relative to the
		// previous one.
		AnimationSet aniSet = new AnimationSet(true);
		AlphaAnimation mAlphaAni = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAni.setDuration(50);
		aniSet.addAnimation(mAlphaAni);
		Animation trans_Ani = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f);
		trans_Ani.setDuration(100);
		aniSet.addAnimation(trans_Ani);
		LayoutAnimationController controller = new LayoutAnimationController(
				aniSet, 0.5f);
		// The animation is applied unless the default preferences file has "animation" set to
		// false.
		if (getSharedPreferences((getPackageName() + "_preferences"),
				Context.MODE_PRIVATE).getBoolean("animation", true))
			this.listView.setLayoutAnimation(controller);
		// The adapter starts empty and is filled only by refreshList.
		this.adapter = new AutoRunAdapter(this, new ArrayList());

		this.listView.setOnItemLongClickListener(new ItemLongClickListener(
				this));
		this.listView.setOnItemClickListener(new ItemClickListener(this));

		this.batchButton = ((Button) findViewById(R.id.batch_disable));
		this.batchButton.setOnClickListener(new BatchDisableListener(this));

		this.selectAllBox = ((CheckBox) findViewById(R.id.select_all));
		// Checking the box here triggers nothing, because its listener is attached on the next
		// line.
		this.selectAllBox.setChecked(true);
		this.selectAllBox.setOnCheckedChangeListener(new SelectAllListener(
				this));

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("正在更新信息");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The adapter is detached while the activity is paused. onResume reattaches it, restarts
		// loading and shows the spinner again, so the list is refreshed on every return to the
		// foreground.
		this.listView.setAdapter(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.listView.setAdapter(this.adapter);
		this.application.markRunningProcesses(this);
		this.progressDialog.show();
	}

	public final void refreshList() {
		// Notification is turned off so that clear and each add do not redraw the list.
		// notifyDataSetChanged then redraws once and turns notification back on, so the following
		// sort redraws by itself.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		for (AutoRunItem item : (Collection<AutoRunItem>) application.getAutoRunApps())
			adapter.add(item);
		adapter.notifyDataSetChanged();
		adapter.sort(comparator);
	}
}
