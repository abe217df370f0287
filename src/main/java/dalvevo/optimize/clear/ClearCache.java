/*
 * Screen listing installed apps that have a nonzero cached size, with buttons to clear all caches
 * and to rescan. The list is rebuilt from the application's external, internal and system app
 * lists, looking up each package's item through the application. A rebuild happens once on create
 * and again whenever onLoaded fires after a scan. progressDialog is shared with ScanCacheListener:
 * the scan shows it and the rebuild dismisses it.
 */
package dalvevo.optimize.clear;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.InstalledAppItem;

public class ClearCache extends Activity implements LoadCallback {
	
	ETOptimizeApplication app;
	ProgressDialog progressDialog;

	CacheAdapter adapter;
	private ListView listView;

	private Button clearAllButton;
	/**
	 * Sum of getTotalSize over the listed items. It is reset at the start of each rebuild.
	 */
	int totalSize;

	private void refreshCacheList() {
		// Turning off per-change notification lets clear and the adds below run without redrawing
		// each time. The single notifyDataSetChanged at the end updates the list once.
		this.adapter.setNotifyOnChange(false);
		this.adapter.clear();
		this.totalSize = 0;

		// Find cached packages
		boolean cached = false;
		// The three loops are identical apart from the source list. External apps come first, then
		// internal, then system, and that order is the list order. Packages with no item or a zero
		// size are skipped.
		for (ApplicationInfo appInfo : ETOptimizeApplication.getInstance().getExternalApps()) {
			InstalledAppItem item = ETOptimizeApplication.getInstance().getAppItem(appInfo.packageName);
			if (item != null && item.getTotalSize() > 0) {
				this.adapter.add(item);
				this.totalSize += item.getTotalSize();
				cached = true;
			}
		}
		for (ApplicationInfo appInfo : ETOptimizeApplication.getInstance().getInternalApps()) {
			InstalledAppItem item = ETOptimizeApplication.getInstance().getAppItem(appInfo.packageName);
			if (item != null && item.getTotalSize() > 0) {
				this.adapter.add(item);
				this.totalSize += item.getTotalSize();
				cached = true;
			}
		}
		for (ApplicationInfo appInfo : ETOptimizeApplication.getInstance().getSystemApps()) {
			InstalledAppItem item = ETOptimizeApplication.getInstance().getAppItem(appInfo.packageName);
			if (item != null && item.getTotalSize() > 0) {
				this.adapter.add(item);
				this.totalSize += item.getTotalSize();
				cached = true;
			}
		}
		// A toast reports that nothing cached was found, but the emptied list is still refreshed
		// below.
		if (!cached) {
			Toast.makeText(this, "没有缓存", Toast.LENGTH_SHORT).show();
		}
		this.adapter.notifyDataSetChanged();
		// This also runs from onCreate, before the dialog was ever shown. There it simply has
		// nothing to close.
		this.progressDialog.dismiss();
	}

	@Override
	public final void onLoaded() {
		this.refreshCacheList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_content);

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("ET优化大师-缓存清理");

		this.app = (ETOptimizeApplication) this.getApplication();

		this.listView = (ListView) this.findViewById(R.id.list_content);

		this.adapter = new CacheAdapter(this, this, new ArrayList<InstalledAppItem>());
		this.listView.setAdapter(this.adapter);
		// The file name is the package name plus "_preferences". The "animation" flag defaults to
		// true when it is absent.
		SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		if (prefs.getBoolean("animation", true)) {
			// Each row fades in over 50 ms while sliding down from one row-height above over 100
			// ms. The set lasts 100 ms, so the 0.5 delay starts row n at n*50 ms.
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
			this.listView.setLayoutAnimation(controller);
		}
		
        this.clearAllButton = (Button) this.findViewById(R.id.button_1);
		this.clearAllButton.setText("清除全部");
		this.clearAllButton.setOnClickListener(new ClearAllCacheListener(this));
		Button refreshButton = (Button) this.findViewById(R.id.button_2);
		refreshButton.setText("扫描缓存");
		refreshButton.setOnClickListener(new ScanCacheListener(this));

		// The dialog cannot be cancelled, so it stays up until refreshCacheList dismisses it.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		this.progressDialog.setMessage("正在扫描缓存");
		
		// The first rebuild uses whatever sizes the application already holds, without waiting for
		// a new scan.
		this.refreshCacheList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
	}

}
