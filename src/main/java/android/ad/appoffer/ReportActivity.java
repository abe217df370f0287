package android.ad.appoffer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Feedback on the offer wall: a reason (its index is the report type) and a message, sent by
 * FeedbackTask.
 */
public class ReportActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("android_ad_report_layout", "layout", getPackageName()));
		view("cancel").setOnClickListener(v -> finish());
		view("submit").setOnClickListener(v -> {
			RadioGroup reason = (RadioGroup) view("reason");
			int type = reason.indexOfChild(reason.findViewById(reason.getCheckedRadioButtonId()));
			new FeedbackTask(this, type, ((EditText) view("msg")).getText().toString()).execute();
			finish();
		});
	}

	private View view(String name) {
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}
}
