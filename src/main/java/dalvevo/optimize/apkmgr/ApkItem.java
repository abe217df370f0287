/*
 * Wraps an ApkFileInfo with list state: whether the package is installed, the detail text, the
 * menu variant used by ApkItemClickListener and the check-box flag.
 */
package dalvevo.optimize.apkmgr;

public final class ApkItem {
	private ApkActivity activity;
	public ApkFileInfo info;
	public boolean installed;
	public String detail;
	public int menuType;
	public boolean checked;
	
	public ApkItem(final ApkActivity activity) {
		this.activity = activity;
		menuType = 0;
		checked = false;
	}
}
