/*
 * Hub screen of the cleaning tools, a grid of four tiles: cache, traces, SMS and call log. It also
 * has a one-tap clean button. SMS and call-log counts are read from the content resolver on create
 * and again on every resume. The cache tile shows a placeholder until the application reports its
 * scan through onLoaded. Launched with the create-shortcut action, the activity only installs a
 * home-screen shortcut to itself and finishes.
 */
package dalvevo.optimize.clear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.LoadCallback;
import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.main.AdRemovalBanner;
import dalvevo.optimize.main.ToolItem;
import dalvevo.optimize.main.ToolListAdapter;

public class ClearActivity extends Activity implements LoadCallback {
	
	ETOptimizeApplication app;

	int itemCount;
	private Button cleanButton;
	private GridView gridView;
	private ToolListAdapter adapter;

	/**
	 * Tile positions follow the add order in onCreate: 0 cache, 2 SMS, 3 call log. Tile 1 (traces)
	 * keeps its initial text. The null check skips the work if onCreate returned early on the
	 * shortcut path.
	 */
	final void refreshCounts() {
		if (adapter != null) {
			ToolItem item = (ToolItem) adapter.getItem(0);
			// The cache size is reset to a "fetching size" placeholder. It stays until onLoaded
			// writes the real total.
			item.setDetail("可清理缓存", "正在获取大小");

			item = (ToolItem) adapter.getItem(2);
			int count = SmsProvider.getSmsCount(this.getContentResolver());
			item.setDetail("可清理短信", count + "条");

			item = (ToolItem) adapter.getItem(3);
			count = CallLogHelper.getInstance().getCallLogCount(this.getContentResolver());
			item.setDetail("可清理通话记录", count + "条");

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onLoaded() {
		if (adapter != null) {
			ToolItem item = (ToolItem) adapter.getItem(0);
			// formatFileSize turns the byte count into a readable unit string, for example 2048
			// becomes about 2.00 KB.
			long size = ETOptimizeApplication.getTotalSize();
			item.setDetail("可清理缓存", Formatter.formatFileSize(this, size));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Launched to create a home screen shortcut: install it and close
		if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent()
				.getAction())) {
			// super.onCreate must run before finish, even though no layout is set on this path.
			super.onCreate(savedInstanceState);
			Intent targetIntent = new Intent(this, ClearActivity.class);
			DeviceUtil.installShortcut(this, targetIntent, "ET优化大师", R.drawable.icon_48);
			finish();
			return;
		}
		super.onCreate(savedInstanceState);
		this.app = (ETOptimizeApplication) this.getApplication();

		this.setContentView(R.layout.grid_content);

		this.cleanButton = (Button) this.findViewById(R.id.clean_button);
        SpannableStringBuilder sbb = new SpannableStringBuilder("一键清理\n一键帮您清理缓存，痕迹等，减少垃圾"); 
        // The span covers characters 0–4, the four-character title before the newline. It is drawn
        // 1.3 times larger than the description line.
        sbb.setSpan(new RelativeSizeSpan(1.3f), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.cleanButton.setText(sbb);
		this.cleanButton.setOnClickListener(new PackageCleanClickListener(this));

		this.gridView = (GridView) this.findViewById(R.id.grid_view);

		// The add order below fixes the positions that refreshCounts and onLoaded read by index,
		// so reordering these blocks breaks those lookups.
		List<ToolItem> items = new ArrayList<ToolItem>(4);
		this.adapter = new ToolListAdapter(this, items);

		ToolItem item = new CacheMenuItem(this, "缓存清理");
		item.setIcon(this.getResources().getDrawable(R.drawable.clean_cache_48));
		// These cache and trace details are fixed starting values. Only the cache one is replaced
		// later, by refreshCounts and onLoaded.
		item.setDetail("可清理缓存", "102KB");
		this.adapter.add(item);

		item = new MarkMenuItem(this, "痕迹清理");
		item.setIcon(this.getResources().getDrawable(R.drawable.clean_track_48));
		item.setDetail("可清理程序", "4个");
		this.adapter.add(item);

		item = new SmsMenuItem(this, "信息清理");
		item.setIcon(this.getResources().getDrawable(R.drawable.clean_sms_48));
		int count = SmsProvider.getSmsCount(this.getContentResolver());
		item.setDetail("可清理短信", count + "条");
		this.adapter.add(item);

		item = new CallLogMenuItem(this, "通话清理");
		item.setIcon(this.getResources().getDrawable(R.drawable.clean_phone_48));
		count = CallLogHelper.getInstance().getCallLogCount(this.getContentResolver());
		item.setDetail("可清理通话记录", count + "条");
		this.adapter.add(item);

		this.gridView.setOnItemClickListener(new ActivityItemClickListener(this));
		this.gridView.setOnItemLongClickListener(new ActivityItemLongClickListener(this));
		this.gridView.setAdapter(this.adapter);
		new AdRemovalBanner(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts are refreshed first, which puts the cache tile back to its placeholder.
		// markRunningProcesses then receives this activity, which implements LoadCallback.
		this.refreshCounts();
		this.app.markRunningProcesses(this);
		com.mobclick.android.MobclickAgent.onResume(this);
	}

}
