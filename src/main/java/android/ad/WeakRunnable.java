/*
 * Refreshes an AdView held only weakly, doing nothing once the view has been garbage collected.
 */
package android.ad;

import java.lang.ref.WeakReference;

final class WeakRunnable implements Runnable {
	private WeakReference ref;
	private AdView owner;
	
	public WeakRunnable(AdView owner, AdView referent) {
		this.owner = owner;
		ref = new WeakReference(referent);
	}
	
	public final void run() {
		AdView view = (AdView) ref.get();
		if (view != null)
			view.refresh();
	}
}
