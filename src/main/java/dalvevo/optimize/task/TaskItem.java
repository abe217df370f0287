/*
 * Holds one running-process row: its pid, package name, display label, checkbox state and the
 * InstalledAppItem it maps to.
 */
package dalvevo.optimize.task;

import android.graphics.drawable.Drawable;

import dalvevo.optimize.apkmgr.InstalledAppItem;

public final class TaskItem {
    private int pid;
    private String packageName;
    private boolean checked;
    private InstalledAppItem appInfo;
    private String label;

    public TaskItem(int pid, String pkg) {
        this.pid = pid;
        this.packageName = pkg;
        // appInfo starts as null, so setAppInfo must run before setProtected, isProtected, getIcon
        // or getAppName, which all read through it.
        this.appInfo = null;
    }

    public final void setLabel(String text) {
        this.label = text;
    }

    public final void setAppInfo(InstalledAppItem info) {
        this.appInfo = info;
    }

    public final void setProtected(boolean value) {
        // Protection is not a field of its own; it is the enabled flag of the InstalledAppItem, so
        // it follows that object.
        this.appInfo.setEnabled(value);
    }

    public final boolean isProtected() {
        return this.appInfo.isEnabled();
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setChecked(boolean value) {

        this.checked = value;
    }

    public final Drawable getIcon() {
        return this.appInfo.getIcon();
    }

    public final String getAppName() {
        return this.appInfo.getLabel();
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final InstalledAppItem getAppInfo() {
        return this.appInfo;
    }
}
