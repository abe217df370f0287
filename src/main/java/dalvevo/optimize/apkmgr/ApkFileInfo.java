/*
 * Plain holder of one APK file's icon, path, label, byte size, version and package name, read
 * directly by the adapter and option listeners.
 */
package dalvevo.optimize.apkmgr;

import android.graphics.drawable.Drawable;

public final class ApkFileInfo {
	private ApkFileScanner owner;

	public Drawable icon;
	public String filePath;
	public String label;
	public long fileSize;
	public int versionCode;
	public String versionName;
	public String packageName;
	
	public ApkFileInfo(final ApkFileScanner owner) {
		this.owner = owner;
	}
	
}
