/*
 * Refilters the activity's list once per edit, after the text has changed; the before and during
 * callbacks only log.
 */
package dalvevo.optimize.apkmgr;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SearchTextWatcher implements TextWatcher {
	private ApkActivity activity;
	
	SearchTextWatcher(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void afterTextChanged(Editable s) {
		Log.d("TAG", "afterTextChanged");
		activity.filterList();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d("TAG", "beforeTextChanged");
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("TAG", "onTextChanged");
	}
	
}
