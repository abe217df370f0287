package stubs.device;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Home-screen stand-in, not the app's code: the launcher applies an update given for a whole
 * provider (updateAppWidget(ComponentName, RemoteViews)) to every widget of that provider, as it
 * does for one given by widget id; Robolectric's own hands the first form to a binder that goes
 * nowhere. Widgets made with createWidget then show what the app last gave them (getViewFor).
 * robolectric.properties turns it on.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostStandIn extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
