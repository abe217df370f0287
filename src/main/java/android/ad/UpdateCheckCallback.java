package android.ad;

/**
 * Result of AdPrefs.checkUpdate: 0 a newer version exists, 1 no newer version, 2 network failure,
 * 3 the check failed.
 */
public interface UpdateCheckCallback {
	void onUpdateResult(int resultCode);
}
