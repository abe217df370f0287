/*
 * Turns the APK files found by a scan into ApkFileInfo records and hands them to the activity's
 * handler. scanFile parses one file and posts PARSE_APKFILE_COMPLETED with it, skipping files that
 * fail to parse. prepare posts PARSE_APKFILE_FINISHED, and FileScanThread calls it after the walk.
 * Results go through the handler because the scan runs on its own thread.
 */
package dalvevo.optimize.apkmgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

public final class ApkFileScanner extends FileScanner {
	private Context context;
	private Handler handler;

	public ApkFileScanner(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Parses an APK file with getPackageArchiveInfo. It builds a Resources over the file's
	 * assets to get its label and icon. Any exception returns null.
	 */
	private ApkFileInfo parseApk(File file) {
		ApkFileInfo info=null;
		try {
			// getPackageArchiveInfo returns null for a file it can't parse; pkg.getClass then
			// throws, and the catch returns null.
			Object pkg = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
			ApplicationInfo applicationInfo = (ApplicationInfo) pkg.getClass()
					.getDeclaredField("applicationInfo").get(pkg);
			// A fresh AssetManager pointed at the APK path lets a new Resources read the file's
			// own strings and drawables, using this context's display metrics and configuration.
			Class assetManagerClass = Class.forName("android.content.res.AssetManager");
			Object assetManager = assetManagerClass.getConstructor(new Class[] {}).newInstance(
					new Object[] {});
			assetManagerClass.getDeclaredMethod("addAssetPath", new Class[] { String.class })
					.invoke(assetManager, new Object[] { file.getPath() });
			Resources resources = context.getResources();
			Resources newResources = (Resources) Resources.class.getConstructor(
					new Class[] {
							assetManager.getClass(),
							resources.getDisplayMetrics().getClass(),
							resources.getConfiguration().getClass() })
					.newInstance(
							new Object[] { assetManager,
									resources.getDisplayMetrics(),
									resources.getConfiguration() });
			info = new ApkFileInfo(this);
			CharSequence label = null;
			// Label order is the resource label if present, else the non-localized label, else the
			// package name, so label is never null.
			if (applicationInfo.labelRes != 0)
				label = newResources.getText(applicationInfo.labelRes);
			if (label == null) {
				if (applicationInfo.nonLocalizedLabel != null) {
					label = applicationInfo.nonLocalizedLabel;
				} else {
					label = applicationInfo.packageName;
				}
			}
			info.packageName = applicationInfo.packageName;
			info.label = label.toString();
			info.versionCode = (Integer) pkg.getClass()
					.getDeclaredField("versionCode").get(pkg);
			info.versionName = (String) pkg.getClass()
					.getDeclaredField("versionName").get(pkg);
			// An APK that declares no icon gets the system's default one.
			info.icon = applicationInfo.icon != 0 ? newResources.getDrawable(applicationInfo.icon)
					: context.getPackageManager().getDefaultActivityIcon();
			info.filePath = file.getPath();
			info.fileSize = file.length();
			// Label and icon are read, so the APK file is released now rather than at collection.
			assetManagerClass.getMethod("close").invoke(assetManager);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	public final void prepare() {
		handler.sendEmptyMessage(MessageHandler.PARSE_APKFILE_FINISHED);
	}

	public final void scanFile(File file) {
		ApkFileInfo info = parseApk(file);
		if (info != null) {
			Message msg = handler.obtainMessage(MessageHandler.PARSE_APKFILE_COMPLETED);
			msg.obj = info;
			handler.sendMessage(msg);
		}
	}
}
