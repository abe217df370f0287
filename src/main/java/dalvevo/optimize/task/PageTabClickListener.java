/*
 * Moves the task screen's pager to page 0, the process list, when the first tab is clicked.
 */
package dalvevo.optimize.task;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 切换到进程管理页
 */

final class PageTabClickListener implements View.OnClickListener {
    private TaskActivity activity;

    PageTabClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ViewPager pager = this.activity.pager;
        pager.setCurrentItem(0);
    }
}
