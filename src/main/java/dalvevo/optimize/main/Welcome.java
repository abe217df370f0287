package dalvevo.optimize.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dalvevo.optimize.R;

/**
 * Launcher splash: shows the welcome picture, then WelcomeHandler's message 0 opens the main
 * screen.
 */
public class Welcome extends Activity {
	private WelcomeHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		handler = new WelcomeHandler(this);
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	void launch() {
		startActivity(new Intent(this, ETOptimizeActivity.class));
		finish();
	}
}
