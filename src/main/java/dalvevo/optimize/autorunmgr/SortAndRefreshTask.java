/*
 * ToggleItemsTask posts this to the activity's handler once toggling ends. It re-sorts and redraws
 * the list on the handler's thread and closes the progress spinner.
 */
package dalvevo.optimize.autorunmgr;

final class SortAndRefreshTask
        implements Runnable
{
    private ToggleItemsTask toggleItemsTask;

    SortAndRefreshTask(ToggleItemsTask task)
    {
        this.toggleItemsTask = task;
    }

    public final void run()
    {
        this.toggleItemsTask.activity.adapter.sort(AutoRunActivity.comparator);
        this.toggleItemsTask.activity.adapter.notifyDataSetChanged();
        this.toggleItemsTask.activity.progressDialog.dismiss();
    }
}
