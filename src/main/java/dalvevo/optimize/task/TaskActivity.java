/*
 * Runs the two-page task screen. Page 0 lists running processes as TaskItems in processAdapter,
 * and page 1 lists service groups in serviceAdapter; onCreate wires up the tabs, pager, list taps,
 * long presses and kill buttons. Kills and stops change the adapters and the application's lists
 * directly, and follow-up work goes through handler messages: 0 refreshes the current page, 1
 * updates the free-memory line, 2 stores the last clear time and 4 reports the memory freed.
 * onResume reattaches the adapters and passes this activity, as the LoadCallback, to the
 * application's markRunningProcesses.
 */
package dalvevo.optimize.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.database.AutoRunDbHelper;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.movemgr.ViewListPagerAdapter;

/**
 * 进程管理
 */
public class TaskActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, LoadCallback {
    /**
     * Shared with the dialog listeners, so the screen and the dialogs sort in the same way.
     */
    static Comparator processComparator = new AppSortComparator();
    static Comparator serviceComparator = new ServiceSortComparator();
    TextView memoryView;
    ActivityManager activityManager;
    AutoRunDbHelper taskStore;
    ViewPager pager;
    /**
     * 0 is the process page and 1 the service page; the value indexes tabViews and picks the
     * branch in refreshList.
     */
    int currentPage = 0;
    TextView[] tabViews = new TextView[2];
    /**
     * Created on the main thread with the activity, so TaskHandler runs its UI work there.
     */
    Handler handler = new TaskHandler(this);
    ETOptimizeApplication app;
    SharedPreferences prefs;
    AppAdapter processAdapter;
    ServiceAdapter serviceAdapter;
    private TextView titleView;
    private Button killButton;
    private CheckBox serviceCheckBox;
    private CheckBox processCheckBox;
    private ListView processList;
    private ListView serviceList;
    ProgressDialog progressDialog;

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    // 切换页签背景并刷新列表
    void switchPage(int page) {
        // Does nothing when the page is unchanged. Otherwise it moves the front background to the
        // new tab and queues one refresh, skipping the send when a refresh is already pending so
        // that quick switches don't stack.
        if (page != currentPage) {
            tabViews[currentPage].setBackgroundResource(R.drawable.btn_default_normal);
            tabViews[page].setBackgroundResource(R.drawable.tab_front);
            currentPage = page;
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            } else {
                Log.e("TAG", "REFRESH_LISTVIEW ING");
            }
        }
    }

    private void killTask(TaskItem process) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // For this app's own package the process exits at once, and the bookkeeping below never
        // runs.
        if (process.getPackageName().equals(getPackageName())) {
            System.exit(0);
        } else {
            DeviceUtil.restartApp(mActivityManager, process.getPackageName());
        }

        processAdapter.remove(process);
        app.removeRunningItem(process);
        handler.sendEmptyMessageDelayed(1, 300);
        // Removing a pending message 2 before sending it again folds a burst of kills into one
        // processclear_time write, 300 ms after the last kill.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 300);
    }

    @Override
    public final void onLoaded() {
        // LoadCallback hook; the work goes to a RefreshRunnable on a new thread rather than
        // running on the caller's thread.
        new Thread(new RefreshRunnable(this)).start();
    }

    //刷新当前页的进程或服务列表
    public final void refreshList() {
        SharedPreferences pref = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // System apps are listed unless this setting is turned off.
        boolean showSys = pref.getBoolean("showsystemprocess", true);


        if (currentPage == 0) {
            // With auto-notify off, the clear and each add do not redraw. notifyDataSetChanged
            // below redraws once and turns auto-notify back on.
            processAdapter.setNotifyOnChange(false);
            processAdapter.clear();

            List<TaskItem> list = app.getRunningProcesses(false);
            for (TaskItem process : list) {
                // The checked flag is set before the system-app filter. It is true when the
                // select-all box is ticked or the app is not a system app, so with the box clear a
                // user app starts checked and a system app unchecked.
                process.setChecked(processCheckBox.isChecked() || !process.getAppInfo().isSystemApp());

                if (!showSys && process.getAppInfo().isSystemApp()) {
                    continue;
                }

                processAdapter.add(process);
            }

            processAdapter.sort(processComparator);
            processAdapter.notifyDataSetChanged();

        } else {
            serviceAdapter.setNotifyOnChange(false);
            serviceAdapter.clear();

            // Service rows come straight from the loader's cached groups, which the stop handlers
            // prune.
            List<ServiceItem> list = this.app.loader.serviceGroups;
            for (ServiceItem service : list) {
                service.setChecked(serviceCheckBox.isChecked() || !service.getAppInfo().isSystemApp());
                if (!showSys && service.getAppInfo().isSystemApp()) {
                    continue;
                }

                serviceAdapter.add(service);
            }

            serviceAdapter.sort(serviceComparator);
            serviceAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
        // Only the process page's kill button fills this list; a click from any other view falls
        // through to the empty-list toast.
        List<TaskItem> killList = new ArrayList<TaskItem>(4);

        if (v.getId() == killButton.getId()) {
            if (processAdapter != null) {
                int count = processAdapter.getCount();

                for (int i = 0; i < count; i++) {
                    TaskItem process = (TaskItem) this.processAdapter.getItem(i);
                    if (process != null && process.isChecked()) {
                        // Protected processes are never killed here, even when checked.
                        if (!process.isProtected()) {
                            killList.add(process);
                        }
                    }
                }
            }
        }

        if (killList.size() == 0) {
            showToast("未标记任何进程");
            return;
        }

        // Free memory is sampled before the kills and sent with message 4 one second later, when
        // TaskHandler compares it with the new figure.
        Long availMemoryBefore = DeviceUtil.getAvailableMemory(activityManager);
        for (TaskItem process : killList) {
            killTask(process);
        }

        killList.clear();
        System.runFinalization();
        System.gc();

        Message msg = handler.obtainMessage(4);
        msg.obj = availMemoryBefore;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断打开方式是否为 创建快捷图标 方式
        if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
            // Opened from the launcher's shortcut picker, the activity only passes a shortcut
            // intent to DeviceUtil.installShortcut and finishes without building the screen.
            Intent shortcutIntent = new Intent(this, TaskActivity.class);
            DeviceUtil.installShortcut(this, shortcutIntent, "进程管理", R.drawable.icon_task);
            finish();
            return;
        }

        setContentView(R.layout.task_list);

        // 获取系统进程管理器
        this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        titleView = (TextView) super.findViewById(R.id.title);
        titleView.setText("ET优化大师-进程管理");

        memoryView = (TextView) super.findViewById(R.id.memoryInfo);
        memoryView.setText("可用内存:" + Formatter.formatFileSize(this, DeviceUtil.getAvailableMemory(activityManager)));

        this.app = ((ETOptimizeApplication) getApplication());
        this.taskStore = this.app.database;
        // This is the file named by the bare package name, not the "_preferences" file that
        // refreshList and the settings screen read; TaskHandler keeps the one-time tip flag and
        // processclear_time in it.
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false); //设置进度条是否可以按退回键取消
        progressDialog.setMessage("正在更新信息");


        View processView = LayoutInflater.from(this).inflate(R.layout.task_list_tab, null);
        View serviceView = LayoutInflater.from(this).inflate(R.layout.task_process_tab, null);

        // The page order here fixes the meaning of currentPage: index 0 is the process view and
        // index 1 the service view.
        List<View> views = new ArrayList<View>();
        views.add(processView);
        views.add(serviceView);

        ViewListPagerAdapter viewPagerAdapter = new ViewListPagerAdapter(views);

        pager = (ViewPager) findViewById(R.id.task_main_pager);
        pager.setAdapter(viewPagerAdapter);
        pager.setOnPageChangeListener(this);

        processList = (ListView) processView.findViewById(R.id.task_list);
        serviceList = (ListView) serviceView.findViewById(R.id.task_process_list);

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        boolean animationEnabled = sharedPreferences.getBoolean("animation", true);

        if (animationEnabled) {
            // Each list item fades in over 50 ms while it slides down over 100 ms from one
            // item-height above. The 0.5 delay starts each item half an animation duration after
            // the one before it. Both lists share this controller.
            AnimationSet set = new AnimationSet(true);

            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(50L);
            set.addAnimation(animation);

            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(100L);
            set.addAnimation(animation);

            LayoutAnimationController controller = new LayoutAnimationController(set, 0.5F);
            processList.setLayoutAnimation(controller);
            serviceList.setLayoutAnimation(controller);
        }

        processAdapter = new AppAdapter(this, new ArrayList<TaskItem>());
        serviceAdapter = new ServiceAdapter(this, new ArrayList<ServiceItem>());
        processList.setOnItemLongClickListener(new AppLongClickListener(this));
        serviceList.setOnItemLongClickListener(new ServiceLongClickListener(this));
        serviceList.setOnItemClickListener(new ServiceClickListener(this));
        // A plain tap on a process row kills it straight away through onItemClick; long presses go
        // to AppLongClickListener.
        processList.setOnItemClickListener(this);


        killButton = (Button) processView.findViewById(R.id.task_kill);
        killButton.setOnClickListener(this);
        Button serviceButton = (Button) serviceView.findViewById(R.id.task_service_kill);
        // The service page's button stops the checked, non-fixed service groups through
        // KillMarkedClickListener.
        serviceButton.setOnClickListener(new KillMarkedClickListener(this));

        ImageView settings = (ImageView) findViewById(R.id.settings_btn);
        settings.setOnClickListener(new SettingsClickListener(this));


        tabViews[0] = ((TextView) findViewById(R.id.task_tab0));
        // Tab 0 starts with the front background, which matches currentPage 0.
        tabViews[0].setBackgroundResource(R.drawable.tab_front);
        tabViews[0].setOnClickListener(new PageTabClickListener(this));

        tabViews[1] = ((TextView) findViewById(R.id.task_tab1));
        tabViews[1].setOnClickListener(new TabSwitchClickListener(this));


        this.serviceCheckBox = ((CheckBox) serviceView.findViewById(R.id.task_service_cb_all));
        serviceCheckBox.setOnCheckedChangeListener(new ServiceSelectAllListener(this));

        this.processCheckBox = ((CheckBox) processView.findViewById(R.id.task_cb_all));
        processCheckBox.setOnCheckedChangeListener(new AppSelectAllListener(this));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no confirmation: the tapped process is ended at once, even when it is this app.
        TaskItem process = (TaskItem) parent.getItemAtPosition(position);
        killTask(process);
    }

    /**
     * A tap on a service row stops every service of its app, as the long-press stop entry does,
     * and drops the row from the adapter and the loader's groups unless a service still runs.
     */
    void onServiceItemClick(ServiceItem service) {
        boolean stopped = true;
        for (Object child : service.services) {
            try {
                stopService(new Intent().setComponent(((ActivityManager.RunningServiceInfo) child).service));
            } catch (Exception e) {
                e.printStackTrace();
                stopped = false;
            }
        }
        if (stopped) {
            serviceAdapter.remove(service);
            app.loader.serviceGroups.remove(service);
        }
        // The free-memory line is refreshed even when a stop failed.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Page selection work is deferred: an UpdateRunnable for the new position runs on the
        // handler 400 ms later.
        handler.postDelayed(new UpdateRunnable(this, position), 400L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.mobclick.android.MobclickAgent.onPause(this);
        // The adapters are detached while the activity is paused and reattached in onResume.
        processList.setAdapter(null);
        serviceList.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.mobclick.android.MobclickAgent.onResume(this);
        processList.setAdapter(processAdapter);
        serviceList.setAdapter(serviceAdapter);

        // Passes this activity, which implements LoadCallback, so that it can be called back
        // through onLoaded.
        this.app.markRunningProcesses(this);
        progressDialog.show();
    }


}
