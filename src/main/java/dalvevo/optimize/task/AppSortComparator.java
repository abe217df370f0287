package dalvevo.optimize.task;

import java.util.Comparator;

/**
 * 对于进程任务按照用户安装应用，系统应用的顺序去排序，用户安装应用的优先级高
 * @method compare 比较器方法
 */

final class AppSortComparator implements Comparator {
	/**
	 * Protected tasks sort first. Among tasks with the same protection state, user apps come
	 * before system apps.
	 */
	@Override
	public final int compare(final Object obj1, final Object obj2) {

		TaskItem t1 = (TaskItem) obj1;
		TaskItem t2 = (TaskItem) obj2;

		/*3种情况:1.两个是白名单程序.2.两个是用户程序.3.白名单程序+用户程序.*/
		if (t1.isProtected() && t2.isProtected()
				|| !t1.isProtected() && !t2.isProtected()) {
			if (t1.getAppInfo().isSystemApp() == t2.getAppInfo().isSystemApp()) {

				return 0;
			}
			if (t2.getAppInfo().isSystemApp()) {
				// t1 is user app,put it before t2(system app).
				return -1;
			}
			// t2 is user app,put it before t1(system app)
			return 1;
		}
		if (!t1.isProtected()) { // t2 is protected,put it before t1.

			return 1;
		}
		// Only t1 is protected here, so it sorts first.
		return -1;

	}
}
