/*
 * Mutable record of one auto-start entry, shared by the adapter, the listeners and the toggle
 * task.
 */
package dalvevo.optimize.autorunmgr;

public final class AutoRunItem
{
    public String label;
    public String packageName;
    public boolean enabled;
    public boolean checked;
}
