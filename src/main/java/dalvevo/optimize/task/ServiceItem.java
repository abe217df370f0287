/*
 * Holds one app's running services for the service list. It keeps the owning installed app, the
 * list of its services, a fixed flag that removes the checkbox, and a checked flag.
 */
package dalvevo.optimize.task;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import dalvevo.optimize.apkmgr.InstalledAppItem;

/**
 * 作用:应用进程的服务.
 */
public final class ServiceItem {

	private InstalledAppItem appInfo;// 该服务所属应用

	/** 该服务所属应用中所有正在运行的服务 */
	public List services = new ArrayList();

	private boolean fixed;// 服务是受控的，还是不可选择的
	private boolean checked;// 受控服务生成后是否被选中

	/**
	 * The icon and name are read from appInfo, so setAppInfo must be called before these getters.
	 */
	public final Drawable getIcon() {
		return appInfo.getIcon();
	}

	public final void setAppInfo(final InstalledAppItem item) {
		this.appInfo = item;
	}

	public final void setChecked(final boolean isChecked) {
		this.checked = isChecked;
	}

	public final String getName() {
		return appInfo.getLabel();
	}

	/**
	 * Fixed entries are skipped by select-all and shown without a checkbox.
	 */
	public final void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public final InstalledAppItem getAppInfo() {
		return appInfo;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final boolean isFixed() {
		return fixed;
	}

}
