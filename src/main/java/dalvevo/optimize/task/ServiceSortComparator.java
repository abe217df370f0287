package dalvevo.optimize.task;

import java.util.Comparator;

/**
 * 对于后台服务按照用户安装应用，系统应用的顺序去排序，用户安装应用的优先级高
 * @method compare 比较器方法
 */

final class ServiceSortComparator implements Comparator {
	/**
	 * Sorts user-app services before system-app services; two apps of the same kind compare equal.
	 */
	@Override
	public final int compare(final Object obj1, final Object obj2) {
		final ServiceItem t1 = (ServiceItem) obj1;
		final ServiceItem t2 = (ServiceItem) obj2;

		if (t1.getAppInfo().isSystemApp() == t2.getAppInfo().isSystemApp()) {
			return 0;
		}

		if (t2.getAppInfo().isSystemApp()) {
			// t1 is user app,put it before t2(system app).
			return -1;
		}

		return 1;
	}
}
