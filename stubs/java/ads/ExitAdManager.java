// Stand-in for the ad SDK (a plain stand-in, no ads): its exit interstitial manager.
package ads;

import android.app.Activity;

public class ExitAdManager extends InterstitialAdManager {
    public static ExitAdManager exitInstance;

    public ExitAdManager(Activity activity) {
        super(activity);
    }

    public static ExitAdManager getInstance(Activity activity) {
        if (exitInstance == null) {
            exitInstance = new ExitAdManager(activity);
        }
        return exitInstance;
    }
}
