/*
 * Screen listing the call log, with buttons for batch deletion of selected entries and for
 * deleting everything. Loading runs once per create through a CleanupTask that shows a waiting
 * message. The task runs CallLogLoader, then calls CallLogLoadListener. adapter is never assigned
 * in this class; it and listView are package-visible fields.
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

public class ClearCallLog extends Activity {
	
	ListView listView;
	CallLogAdapter adapter;
	private CleanupTask loadTask;

	private Button batchButton;
	private Button clearAllButton;

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_content);

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("ET优化大师-通话清理");

		this.listView = (ListView) this.findViewById(R.id.list_content);
		// This is the same optional row animation as the other clear screens: 50 ms fade and 100
		// ms slide from above, each row starting 50 ms after the previous.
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

		// button_2 is the batch action and button_1 is clear-all, matching the layout the other
		// clear screens share.
		this.batchButton = (Button) this.findViewById(R.id.button_2);
		this.batchButton.setText("批量清除");
		this.batchButton.setOnClickListener(new DeleteSelectedCallLogClickListener(this));
		this.clearAllButton = (Button) this.findViewById(R.id.button_1);
		this.clearAllButton.setText("清除全部");
		this.clearAllButton
				.setOnClickListener(new DeleteAllCallLogClickListener(this));

		// The load is started only here, so the list is not reloaded when the screen resumes.
		this.loadTask = new CleanupTask(this, "正在获取通话记录，请稍候...");
		this.loadTask.addTask(new CallLogLoader(this));
		this.loadTask.setCallback(new CallLogLoadListener(this));
		this.loadTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
	}

}
