/*
 * Holds one installed application's identity, metadata and list state. bindPackage copies
 * ApplicationInfo fields and version data from the PackageManager, and loadLabelAndSize then
 * fetches icon, label and APK size, guarded by infoLoaded so the work runs once. Sizes are set
 * from outside through setters, and flags such as checked and resolved are set by the adapters and
 * listeners.
 */
package dalvevo.optimize.apkmgr;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;

import dalvevo.optimize.device.DeviceUtil;

public final class InstalledAppItem {
	/**
	 * Stays null until bindPackage runs; the adapter and loadLabelAndSize dereference it, so
	 * bindPackage must come first.
	 */
	public ApplicationInfo applicationInfo;
	private String packageName;
	private String processName;
	private String installer;
	private Drawable icon;
	private String label;
	private long fileSize;
	private long cacheSize;
	private long dataSize;
	private long totalSize;
	private boolean infoLoaded;
	private boolean shown;
	private boolean systemApp;
	private boolean movable;
	private boolean checked;
	private boolean enabled;
	private boolean visible;
	private boolean resolved;
	private boolean onExternalStorage;
	private int versionCode;
	private String versionName;

	public InstalledAppItem(final String packageName, final String processName) {
		this.processName = processName;
		this.packageName = packageName;
		// The label starts as the package name; bindPackage uses this equality to tell that the
		// real label has not been loaded yet.
		this.label = packageName;
		infoLoaded = false;
		shown = false;
		checked = false;
		enabled = false;
		visible = true;
		resolved = false;
	}

	public void setTotalSize(long size) {
		totalSize = size;
	}
	
	public void bindPackage(ApplicationInfo app, final PackageManager manager) {
		// FLAG_SYSTEM has the bit value 1, so comparing the masked result with 1 tests that bit.
		systemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
		processName = app.processName;
		packageName = app.packageName;
		// If the package is not found, the exception is swallowed and the version fields keep
		// their earlier values.
		try {
			PackageInfo pack = manager.getPackageInfo(packageName, 0);
			versionCode = pack.versionCode;
			versionName = pack.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
		applicationInfo = app;
		movable = DeviceUtil.canMoveAppToSd(manager, app);
		onExternalStorage = (app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		// The label is still the placeholder, so infoLoaded is cleared to make loadLabelAndSize
		// fetch the real one.
		if (packageName.equalsIgnoreCase(label)) {
			infoLoaded = false;
		}
	}
	
	public void loadLabelAndSize(final PackageManager manager) {
		if (!infoLoaded) {
			icon = manager.getApplicationIcon(applicationInfo);
			label = manager.getApplicationLabel(applicationInfo).toString();
			Log.d("TAG", label);
			// sourceDir is preferred and publicSourceDir is the fallback; when both are null the
			// size is recorded as 0.
			if (applicationInfo.sourceDir != null) {
	    		File file = new File(applicationInfo.sourceDir);
	    		fileSize = file.length();
			} else if (applicationInfo.publicSourceDir != null) {
				File file = new File(applicationInfo.publicSourceDir);
	    		fileSize = file.length();
	    		Log.w("TAG", applicationInfo.publicSourceDir);
			} else {
				fileSize = 0;
				Log.e("TAG", "path is null" + label);
			}
			// Set even when the size fell back to 0, so a later call does not retry.
			infoLoaded = true;
		}
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public void setChecked(boolean checked) {
		Log.i("TAG", label + (checked ? "true" : "false"));
		this.checked = checked;
	}

	public void setDataSize(long size) {
		dataSize = size;
	}

	public void setCacheSize(long size) {
		cacheSize = size;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public boolean isResolved() {
		return resolved;
	}
	
	public void markResolved() {
		resolved = true;
	}
	
	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public long getFileSize() {
		return fileSize;
	}

	public boolean isOnExternalStorage() {
		return onExternalStorage;
	}

	public boolean isInfoLoaded() {
		return infoLoaded;
	}

	public void markShown() {
		shown = true;
	}

	public boolean isSystemApp() {
		return systemApp;
	}
	
	/**
	 * Returns what setTotalSize stored, 0 by default; CalculateSizeListener sums these values.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isMovable() {
		return movable;
	}
	
}
