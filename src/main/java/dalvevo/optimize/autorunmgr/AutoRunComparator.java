/*
 * Orders AutoRunItem objects for the adapter's sort, returning a negative value when the first
 * item should come earlier.
 */
package dalvevo.optimize.autorunmgr;

import java.util.Comparator;

// Enabled items come first; within the same state, checked items come first
final class AutoRunComparator
        implements Comparator
{
    public final int compare(Object item1, Object item2)
    {
        AutoRunItem autoRunItem1 = (AutoRunItem)item1;
        AutoRunItem autoRunItem2 = (AutoRunItem)item2;
        // Example: an enabled, unchecked item against a disabled, checked item differ in state, so
        // the result is -1 and the enabled item comes first whatever its check.
        if (((autoRunItem1.enabled) && (autoRunItem2.enabled)) || ((!autoRunItem1.enabled) && (!autoRunItem2.enabled)))
        {
            if (autoRunItem1.checked == autoRunItem2.checked)
                return 0;
            if (!autoRunItem1.checked)
                return 1;
            return -1;
        }
        if (!autoRunItem1.enabled)
            return 1;
        return -1;
    }
}
