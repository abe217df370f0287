/*
 * Keeps the user's points total as an encrypted string in the AdConfig preferences and stores
 * per-package download records there. Reads decrypt and parse the stored string. Award and spend
 * read the total, adjust it, write it back encrypted and log an analytics event. The constructor
 * moves any plain-int total under the older points key into the encrypted store.
 */
package android.ad.appoffer;

import android.ad.AdLog;
import android.ad.PointsListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PointsManager {
    private SharedPreferences prefs;
    private Context context;
    private static PointsManager instance = null;

    private PointsManager(Context context) {
        // prefs and context are set before the move below, because awardPoints needs both.
        this.prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
        this.context = context;
        int oldPoints = this.prefs.getInt("points", 0);
        // An old plain total, e.g. 120, is awarded into the encrypted total and the plain key is
        // reset to 0, so it is not moved twice.
        if (oldPoints > 0) {
            awardPoints("points_ver_old", oldPoints);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("points", 0);
            editor.commit();
        }
    }

    private int getPoints() {
        int points = 0;
        // A missing value defaults to the empty string, which reads as 0 points.
        String encryptedText = this.prefs.getString("5c4c87021772015e", "");
        if (!TextUtils.isEmpty(encryptedText)) {
            try {
                AdLog.debug("getInt encrypted:" + encryptedText);
                String clearText = CryptoUtils.decrypt("CHANGEME", encryptedText);
                AdLog.debug("getInt cleartext:" + clearText);
                // Any decrypt or number failure is logged and the total reads as 0.
                points = Integer.valueOf(clearText).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AdLog.debug(PointsManager.class, e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
                AdLog.debug(PointsManager.class, e2.getMessage());
            }
        }
        return points;
    }

    /**
     * Uses the application context, so the first caller's activity is not kept.
     */
    public static synchronized PointsManager getInstance(Context context) {
        PointsManager pointsManager;
        synchronized (PointsManager.class) {
            if (instance == null) {
                instance = new PointsManager(context.getApplicationContext());
            }
            pointsManager = instance;
        }
        return pointsManager;
    }

    private void savePoints(int points) {
        String encryptText = "";
        try {
            // If encryption throws, the empty string is saved, which later reads as 0 points.
            encryptText = CryptoUtils.encrypt("CHANGEME", String.valueOf(points));
            AdLog.debug("putInt:" + points + " encrypted:" + encryptText);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.debug(PointsManager.class, e.getMessage());
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("5c4c87021772015e", encryptText);
        editor.commit();
    }

    final void saveRecord(long downloadId, String packageName, int points, int errorcode, String filepath, String message) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Writes five keys per package, named after the package plus _t, _p, _n, _f or _m. A null
        // package name gives keys starting with "null".
        editor.putLong(new StringBuilder(String.valueOf(packageName)).append("_t").toString(), downloadId);
        editor.putInt(new StringBuilder(String.valueOf(packageName)).append("_p").toString(), points);
        editor.putInt(new StringBuilder(String.valueOf(packageName)).append("_n").toString(), errorcode);
        editor.putString(new StringBuilder(String.valueOf(packageName)).append("_f").toString(), filepath);
        editor.putString(new StringBuilder(String.valueOf(packageName)).append("_m").toString(), message);
        editor.commit();
    }

    public final void queryPoints(PointsListener listener) {
        int points = getPoints();
        if (listener != null) {
            listener.onPointsResult(points);
        }
    }

    public final void spendPoints(String msg, int pointsSpent) {
        int points = getPoints();
        int currentPoints = points - pointsSpent;
        // Spends only when the balance covers it: 30 points spending 50 gives -20, so nothing is
        // saved or logged.
        if (currentPoints >= 0) {
            savePoints(currentPoints);
            // The logged amount equals pointsSpent.
            com.mobclick.android.MobclickAgent.onEvent(this.context, "spendPoints", msg, points - currentPoints);
        }
    }

    public final void awardPoints(String msg, int pointsAwarded) {
        com.mobclick.android.MobclickAgent.onEvent(this.context, "awardPoints", msg, pointsAwarded);
        // The new total is the decrypted stored total plus the award, e.g. 0 + 50 = 50; the event
        // is logged before the save.
        savePoints(getPoints() + pointsAwarded);
    }
}
