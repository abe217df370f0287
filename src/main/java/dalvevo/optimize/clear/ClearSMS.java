/*
 * Screen listing SMS conversations, with item taps, batch deletion of selected entries and
 * delete-all. The list is loaded on resume by a CleanupTask running SmsLoadTask, which reports
 * through SmsLoadListener. The load runs only when the current message count differs from
 * lastSmsCount.
 */
package dalvevo.optimize.clear;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dalvevo.optimize.R;

public class ClearSMS extends Activity {
	
	ListView listView;
	SmsAdapter adapter;
	private CleanupTask loadTask;
	/**
	 * -1 marks "nothing loaded yet". Because it differs from any non-negative count, the first
	 * resume always loads.
	 */
	int lastSmsCount = -1;

	private Button clearAllButton;
	private Button batchButton;

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_content);

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("ET优化大师-短信清理");

		this.listView = (ListView) this.findViewById(R.id.list_content);
		SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		if (prefs.getBoolean("animation", true)) {
			AnimationSet set = new AnimationSet(true);

			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(100);
			set.addAnimation(animation);

			LayoutAnimationController controller = new LayoutAnimationController(
					set, 0.5f);
			this.listView.setLayoutAnimation(controller);
		}
		// Unlike the call-log screen, rows respond to taps here.
		this.listView.setOnItemClickListener(new SmsItemClickListener(this));
		
		this.batchButton = (Button) this.findViewById(R.id.button_2);
		this.batchButton.setText("批量清除");
		this.batchButton.setOnClickListener(new DeleteSelectedSmsClickListener(this));
		this.clearAllButton = (Button) this.findViewById(R.id.button_1);
		this.clearAllButton.setText("清除全部");
		this.clearAllButton
				.setOnClickListener(new DeleteAllSmsClickListener(this));
		// Reset on each create so a recreated activity reloads on its next resume.
		this.lastSmsCount = -1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reload only when the number of messages has changed
		int smsCount = SmsProvider.getSmsCount(this.getContentResolver());
		// Within this class lastSmsCount is only ever -1. The skip happens only if another type
		// stores the loaded count in this package-visible field.
		if (this.lastSmsCount != smsCount) {
			// A new task is built for each reload, with the waiting message shown while it runs.
			this.loadTask = new CleanupTask(this, "正在获取短信记录，请稍候...");
			this.loadTask.addTask(new SmsLoadTask(this));
			this.loadTask.setCallback(new SmsLoadListener(this));
			this.loadTask.execute();
		}
		// The comparison uses a fresh count on every resume, so returning from a screen that
		// deleted messages triggers a reload.
		com.mobclick.android.MobclickAgent.onResume(this);
	}

}
