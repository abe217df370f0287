/*
 * Receives the queried points total and passes it to the banner's points dialog, including
 * negative unknown values.
 */
package dalvevo.optimize.main;

final class PointsCallback implements android.ad.PointsListener {
	private AdRemovalBanner owner;
	
	PointsCallback(AdRemovalBanner adRemovalBanner) {
		this.owner = adRemovalBanner;
	}

	@Override
	public void onPointsResult(int points) {
		owner.showPointsDialog(points);
	}

}
