/*
 * Runs TaskActivity's deferred work on the main thread, keyed by msg.what: 0 refreshes the current
 * page, 1 rewrites the free-memory line, 2 records the last clear time and 4 shows the memory
 * freed since a sample. Any other code only reaches the base handler.
 */
package dalvevo.optimize.task;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

final class TaskHandler extends Handler {
    private TaskActivity activity;

    TaskHandler(TaskActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.refreshList();
                // The tip is shown on the first refresh only. The flag defaults to true and is
                // written as false right after the tip is shown, in the bare-package preferences
                // file.
                if (activity.prefs.getBoolean("taskactivity", true)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dialog_view = inflater.inflate(R.layout.dialog_customview, null, false);

                    TextView view = (TextView) dialog_view.findViewById(R.id.textView);
                    view.setText("点击进程名称可以直接结束进程！如需结束所有进程，请勾选后点击屏幕下方的结束已标记进程按钮！长按进程名可设置受保护程序！");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle("提示");
                    builder.setView(dialog_view);
                    builder.setPositiveButton("我知道了", new DismissClickListener(this.activity));
                    builder.show();

                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    editor.putBoolean("taskactivity", false);
                    editor.commit();
                }
                break;

            case 1:
                this.activity.memoryView.setText("可用内存:" + Formatter.formatFileSize(activity, DeviceUtil.getAvailableMemory(activity.activityManager)));
                break;

            case 2:
                SharedPreferences.Editor editor = this.activity.prefs.edit();
                // Stores the current wall-clock time, in milliseconds, as processclear_time.
                editor.putLong("processclear_time", System.currentTimeMillis());
                editor.commit();

                break;

            case 4:
                Long freeMemory = (Long) msg.obj;
                // msg.obj must be the Long sampled before the kill. The amount released is the new
                // free memory minus that sample: 200,000,000 before and 200,002,048 after gives
                // 2048, which is shown. A gain under 1024 bytes, or a drop, shows nothing.
                Long released = DeviceUtil.getAvailableMemory(activity.activityManager) - freeMemory;
                if (released >= 1024L) {
                    Toast.makeText(activity, Formatter.formatFileSize(activity, released) + "内存被释放", Toast.LENGTH_SHORT).show();
                }

                break;
        }

        super.handleMessage(msg);
    }
}
