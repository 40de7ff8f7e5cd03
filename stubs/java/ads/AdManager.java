// Stand-in for the ad SDK (a plain stand-in, no ads): its ad manager. No ad is ever shown: the show
// calls run their callback at once, the load and native calls do nothing. The config exchange
// (adcore.ConfigResponseListener) fills the settings the app reads.
package ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AdManager {
    public static AdManager instance;
    public static Activity currentActivity;
    public static SharedPreferences prefs;

    // Ad state; adMode stays 0 (no ads).
    public static int adMode = 0, admobMode = 0, facebookMode = 0, admobAutoShow = 0, facebookAutoShow = 0;

    // Settings from the config.
    public static String splashType = "", webUrl, moreAppsUrl, continueEnabled = "", exitAdEnabled = "";
    public static String showAnim1 = "", showAnim2 = "", showAnim3 = "", animImage1 = "", animImage2 = "", animImage3 = "";
    public static ArrayList<AppItem> appList = new ArrayList<>();

    // Inert ad-unit ids and keys.
    public static String[] nativeAdIds = ids(), nativeIds = ids(), interstitialAdIds = ids(), interstitialIds = ids(), adIds = ids(),
            adUnitIds = ids(), adUnitKeys = ids(), bannerIds = ids(), admobIds = ids(), facebookIds = ids();
    public static String backPressAdType = "", backAdMode = "", openScreenAdKey = "", openAdSetting = "", nextScreenAdMode = "",
            nextAdMode = "", interstitialTag = "", interstitialMode = "", clickAdTag = "", backPressMode = "", backPressAdKey = "",
            backAdSetting = "", nextScreenAdType = "", exitTag = "", backAdTag = "", continueAdKey = "", backAdKey = "", defaultAdId = "";

    static String[] ids() {
        return new String[]{"", "", "", "", "", ""};
    }

    public static AdManager getInstance(Activity activity) {
        currentActivity = activity;
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showInterstitial(int icon, Activity activity, ActionCallback callback, String text, String key) {
        callback.onAction();
    }

    public void showAd(Activity activity, ActionCallback callback) {
        callback.onAction();
    }

    public void loadAd(Activity activity, String id, String text) {
    }

    public void showNativeAd(ViewGroup container, String color, String type, String id, String text) {
    }

    public ArrayList<AppItem> getAppList() {
        return appList;
    }
}
