/*
 * Orders APK items by menuType ascending: not installed 0, newer 1, same 2, older 3.
 */
package dalvevo.optimize.apkmgr;

import java.util.Comparator;

final class ApkComparator implements Comparator {
	public final int compare(Object object1, Object object2) {
		ApkItem item1 = (ApkItem) object1;
		ApkItem item2 = (ApkItem) object2;
		return Integer.valueOf(item1.menuType).compareTo(
				Integer.valueOf(item2.menuType));
	}
}
