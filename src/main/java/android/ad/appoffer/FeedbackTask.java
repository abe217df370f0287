/*
 * Sends a user error report of a given type and message to the offer server off the UI thread,
 * then toasts thanks or a retry notice.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.URLEncoder;

final class FeedbackTask extends AsyncTask {
    private ReportActivity activity;
    private String message;
    private int type;

    public FeedbackTask(ReportActivity activity, int type, String message) {
        super();
        this.activity = activity;
        this.type = type;
        this.message = message;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = "http://client.offers.example/json/push_report_error.jsp?type=" + this.type + "&message="
                + URLEncoder.encode(this.message);
        // Success means only that the request returned a non-null response; the content is not
        // checked.
        return AdUtils.request(this.activity.getApplicationContext(), url) != null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean res = (Boolean) result;
        super.onPostExecute(res);
        if (res.booleanValue()) {
            // Toasts thanks for the feedback on success, or that submitting failed and should be
            // retried later.
            Toast.makeText(this.activity, "感谢您的反馈,我们会尽快处理.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "提交反馈失败，请稍后重试。", Toast.LENGTH_SHORT).show();
        }
    }
}
