/*
 * Screen offering to clear four fixed kinds of usage traces: browser, app market, mail and
 * clipboard history. Each is a ClearItem with an icon and label in a MarkAdapter. Two buttons act
 * on the list: one clears the selected entries in a batch and one clears all. Nothing is loaded
 * asynchronously; the rows exist as soon as onCreate adds them.
 */
package dalvevo.optimize.clear;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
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

import java.util.ArrayList;

import dalvevo.optimize.R;

public class ClearMark extends Activity {
	
	private ListView listView;
	MarkAdapter adapter;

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
		title.setText("ET优化大师-痕迹清理");

		this.listView = (ListView) this.findViewById(R.id.list_content);

		// The adapter receives this activity twice, once as its context and once as the owning
		// screen.
		this.adapter = new MarkAdapter(this, this, new ArrayList<ClearItem>());
		// Rows appear in add order, so position 0 is browser history and position 3 is clipboard
		// history.
		ClearItem item = new ClearItem(this);
		item.icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.browser);
		item.text = "浏览器历史记录";
		this.adapter.add(item);

		item = new ClearItem(this);
		item.icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.market);
		item.text = "电子市场历史记录";
		this.adapter.add(item);

		item = new ClearItem(this);
		item.icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gmail);
		item.text = "Gmail历史记录";
		this.adapter.add(item);

		item = new ClearItem(this);
		item.icon = BitmapFactory.decodeResource(this.getResources(),
				android.R.drawable.sym_def_app_icon);
		item.text = "剪贴板历史记录";
		this.adapter.add(item);

		this.listView.setAdapter(this.adapter);
		SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// Here the adapter is set before the layout animation is attached. The "animation"
		// preference, default true, decides whether rows fade and slide in 50 ms apart.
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
		
		// The list has no item-click listener. All clearing goes through these two buttons.
		this.batchButton = (Button) this.findViewById(R.id.button_2);
		this.batchButton.setText("批量清除");
		this.batchButton.setOnClickListener(new ClearMarkClickListener(this));
		
		this.clearAllButton = (Button) this.findViewById(R.id.button_1);
		
		this.clearAllButton.setText("清除全部");
		
		this.clearAllButton.setOnClickListener(new ClearAllClickListener(this));
		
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
