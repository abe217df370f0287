/*
 * Runs on the activity's thread and carries out the work other code queues for ApkActivity:
 * rebuilding the lists, redrawing the installed list, refreshing the current tab, reporting freed
 * cache and adding parsed APK files. Each message code selects one case, and every case reaches
 * into the activity's adapters or views.
 */
package dalvevo.optimize.apkmgr;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

final class MessageHandler extends Handler {
	private ApkActivity activity;
	static final int REFRESH_LIST = 3;
	static final int REFRESH_CURRENT_TAB = 4;
	static final int LOAD_LISTS = 0;

	static final int CACHE_REMOVE_COMPLETED = 80595;
	static final int PARSE_APKFILE_COMPLETED = 1717503;
	static final int PARSE_APKFILE_FINISHED = 1717504;

	MessageHandler(ApkActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case LOAD_LISTS:
			activity.loadLists();
			break;
		case REFRESH_LIST:
			activity.installedAdapter.notifyDataSetChanged();
			break;
		case REFRESH_CURRENT_TAB:
			activity.refreshCurrentTab();
			break;
		case CACHE_REMOVE_COMPLETED:
			// A zero size gets its own toast and any other size is formatted; either way the
			// current tab reloads one second later.
			long size = ((Long) msg.obj).longValue();
			if (size == 0)
				activity.showToast("您的手机没有发现不必要的缓存");
			else
				activity.showToast("此次清理为您释放:"
						+ Formatter.formatFileSize(activity, size));

			sendEmptyMessageDelayed(REFRESH_CURRENT_TAB, 1000);
			break;
		case PARSE_APKFILE_FINISHED:
			activity.countView.setText("程序总数:"
					+ activity.apkAdapter.getCount());
			activity.apkAdapter.sort(ApkActivity.apkComparator);
			activity.apkAdapter.notifyDataSetChanged();
			break;
		case PARSE_APKFILE_COMPLETED:
			long start = System.currentTimeMillis();
			ApkFileInfo info = (ApkFileInfo) msg.obj;
			activity.progressDialog.setMessage("正在扫描:" + info.label);

			// Items start as not installed with menuType 0, and a NameNotFoundException leaves
			// them that way. Otherwise versionCode decides: a file at 12 against an installed 10
			// gives menuType 1, equal codes give 2, and a lower code gives 3.
			ApkItem item = new ApkItem(activity);
			item.info = info;
			item.installed = false;
			item.detail = "未安装";
			item.menuType = 0;
			try {
				PackageInfo pi = activity.getPackageManager()
						.getPackageInfo(info.packageName, 0);
				item.installed = true;
				if (info.versionCode > pi.versionCode) {
					item.detail = "新版本";
					item.menuType = 1;
				} else if (info.versionCode == pi.versionCode) {
					item.detail = "已安装";
					item.menuType = 2;
				} else {
					item.detail = "老版本";
					item.menuType = 3;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			Log.w("TAG", "time:" + (end - start) + "ms");
			// New rows follow the APK select-all box so they match the rows it has already
			// checked.
			item.checked = activity.selectAllApkBox.isChecked();
			activity.apkAdapter.add(item);
			activity.apkAdapter.notifyDataSetChanged();
			activity.countView.setText("程序总数:"
					+ activity.apkAdapter.getCount());
			break;
		}
		super.handleMessage(msg);
	}
}
