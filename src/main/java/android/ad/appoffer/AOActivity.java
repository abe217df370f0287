package android.ad.appoffer;

import android.ad.AdUtils;
import android.ad.OfferList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The offer wall: the offer list (stored offers.json, then fetched anew by OfferFetchTask), each
 * offer downloadable; with points on (extra "points") an install earns the offer's points. Opened
 * with extra mode "download" it starts the download of the offer given by link, title,
 * packageName and point.
 */
public class AOActivity extends Activity implements UpdateListener {
	public static float density = 1.0f;
	/** Downloads by file path, kept for the install prompt. */
	private static final HashMap tasks = new HashMap();
	boolean pointsEnabled;
	boolean offersShown;
	ListView listView;
	OfferListLayout layout;
	OfferAdapter adapter;
	private final ArrayList items = new ArrayList();
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				File file = (File) msg.obj;
				new InstallDialog(AOActivity.this, (DownloadTask) tasks.get(file.getPath()), file);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		pointsEnabled = getIntent().getBooleanExtra("points", false);
		layout = new OfferListLayout(this, this);
		setContentView(layout);
		listView = layout.listView;
		layout.titleBar.titleView.setText(pointsEnabled ? "免费赚积分" : "精品推荐");
		layout.titleBar.backButton.setOnClickListener(v -> finish());
		layout.titleBar.feedbackButton.setOnClickListener(v -> startActivity(new Intent(this, ReportActivity.class)));
		layout.retryButton.setOnClickListener(v -> fetchOffers());
		adapter = new OfferAdapter(this, this, items);
		listView.setAdapter(adapter);
		DownloadManager.getInstance(this).setListener(this);
		refreshOffers();
		fetchOffers();
		Intent intent = getIntent();
		if ("download".equals(intent.getStringExtra("mode"))) {
			downloadOffer(this, intent.getStringExtra("link"), intent.getStringExtra("title"), intent.getStringExtra("packageName"),
					Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
							? new File(Environment.getExternalStorageDirectory(), "download") : getCacheDir(),
					intent.getIntExtra("point", 0), null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManager manager = DownloadManager.getInstance(this);
		if (manager.listener == this)
			manager.setListener(null);
	}

	private void fetchOffers() {
		layout.retryButton.setVisibility(View.GONE);
		layout.progressBar.setVisibility(View.VISIBLE);
		new OfferFetchTask(this).execute();
	}

	/** Shows the stored offer list. */
	void refreshOffers() {
		OfferList list = new OfferList();
		try {
			list.parse(AdUtils.readStream(openFileInput("offers.json")));
		} catch (IOException ex) {
			return;
		}
		items.clear();
		items.addAll(list.items);
		adapter.notifyDataSetChanged();
		offersShown = !items.isEmpty();
	}

	void showRetry() {
		layout.retryButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onUpdate() {
		adapter.notifyDataSetChanged();
	}

	static int dipToPx(int dip) {
		return Math.round(dip * density);
	}

	/** The app was on this device before (InstallReceiver's list): a new install earns nothing. */
	boolean hasOlderVersion(String packageName) {
		return getSharedPreferences("applist_" + getPackageName(), MODE_PRIVATE).getBoolean(packageName, false);
	}

	static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	/** Downloads the offer's APK into dir as <packageName>.apk; a file already there goes to the install prompt. */
	static void downloadOffer(AOActivity activity, String url, String name, String packageName, File dir, int points, String message) {
		DownloadManager manager = DownloadManager.getInstance(activity);
		File file = new File(dir, packageName + ".apk");
		if (file.exists() && !manager.isDownloading(packageName)) {
			tasks.put(file.getPath(), new DownloadTask(manager, android.R.drawable.stat_sys_download, url, file.getName(), packageName, dir, points, message));
			activity.adapter.onFileReady(file);
			return;
		}
		manager.startDownload(activity, android.R.drawable.stat_sys_download, url, file.getName(), packageName, dir, points, message);
		DownloadTask task = manager.getTask(packageName);
		if (task != null) {
			task.callback = activity.adapter;
			tasks.put(file.getPath(), task);
		}
	}

	/**
	 * Opens the system installer for file. The download record saved now (the time, points,
	 * notification and file) lets InstallReceiver award the points for an install within two minutes.
	 */
	static void installApk(Activity activity, DownloadTask task, File file) {
		if (task != null)
			PointsManager.getInstance(activity).saveRecord(System.currentTimeMillis(), task.packageName, task.points,
					task.notificationId, file.getName(), task.message);
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
