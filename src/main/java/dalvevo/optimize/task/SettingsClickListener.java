/*
 * Starts the TaskSettings preference screen over the task screen when its settings icon is
 * clicked.
 */
package dalvevo.optimize.task;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private TaskActivity activity;

    SettingsClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent settings = new Intent(activity, TaskSettings.class);
        activity.startActivity(settings);
    }
}
