/*
 * Detail screen for one conversation. It is driven by intent extras and handles only the "SMS"
 * mode. In that mode it shows the contact photo or a fallback icon, the name with a message count,
 * and the address. It then lists the thread's messages through a DetailAdapter. The batch and
 * clear-all buttons delete selected messages or the whole thread, through listeners that reach
 * threadId and listView.
 */
package dalvevo.optimize.clear;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;

public class DetailActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Thread whose messages are shown. The delete listeners reach it through package access.
	 */
	int threadId;
	private ImageView avatarView;
	private TextView nameView;
	private TextView addressView;

	ListView listView;

	private Button batchButton;

	private Button clearAllButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.detail_view);

		this.avatarView = (ImageView) this.findViewById(R.id.app_icon);
		this.nameView = (TextView) this.findViewById(R.id.app_name);
		this.addressView = (TextView) this.findViewById(R.id.address);
		this.listView = (ListView) this.findViewById(R.id.list_content);
		this.batchButton = (Button) this.findViewById(R.id.button_2);
		this.batchButton.setText("批量清除");
		this.clearAllButton = (Button) this.findViewById(R.id.button_1);
		this.clearAllButton.setText("清除全部");

		Intent intent = getIntent();
		String mode = intent.getStringExtra("mode");

		// The caller must supply a "mode" extra. Any mode other than "SMS" leaves the list empty
		// and both buttons without listeners.
		if (mode.equals("SMS")) {
			// If the "threadId" extra is missing, thread 0 is used.
			this.threadId = intent.getIntExtra("threadId", 0);
			String address = intent.getStringExtra("address");

			String name = intent.getStringExtra("name");
			// The count is only shown when above 1, so 3 gives "name(3)". A missing extra defaults
			// to 1, which shows just the name.
			int count = intent.getIntExtra("count", 1);
			// The photo is looked up by the message address. When none is found, the timeline icon
			// is shown.
			Bitmap avatar = CallLogHelper.getInstance().getContactPhoto(this.getContentResolver(), address);
			if (avatar != null) {
				this.avatarView.setImageBitmap(avatar);
			} else {
				this.avatarView.setImageResource(R.drawable.timeline_icon);
			}
			String countText = count > 1 ? "(" + count + ")" : "";
			this.nameView.setText(name + countText);
			this.addressView.setText(address);

			List<CallRecord> items = SmsProvider.getSmsByThread(this.getContentResolver(), this.threadId);
			DetailAdapter adapter = new DetailAdapter(this, this, items);
			this.listView.setAdapter(adapter);

			this.batchButton.setOnClickListener(new DeleteSmsClickListener(this));
			this.clearAllButton.setOnClickListener(new ClearThreadClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {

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
