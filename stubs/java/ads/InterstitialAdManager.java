// Stand-in for the ad SDK (a plain stand-in, no ads): its interstitial manager. Nothing is loaded;
// showAd runs the pending callback at once.
package ads;

import android.app.Activity;

import java.util.ArrayList;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public static ActionCallback callback;
    public static int rotationCount = 0, showCount = 0;

    public Activity activity;
    public ArrayList<String> adSequence = new ArrayList<>();
    public String currentAdId = "", currentAltAdId = "";

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public static InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager(activity);
        }
        return instance;
    }

    public void loadAd(Activity activity, String id) {
    }

    public void loadAltAd(Activity activity, String id) {
    }

    public void showAd(int icon, String platform, Activity activity) {
        if (callback != null) {
            ActionCallback pending = callback;
            callback = null;
            pending.onAction();
        }
    }

    public String getAdId(String platform, String type, String screen) {
        return "";
    }
}
