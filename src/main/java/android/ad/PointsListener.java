/*
 * Callback interface with one method that delivers a points count.
 */
package android.ad;

public interface PointsListener {
	void onPointsResult(int points);
}
