// Stand-in for the ad SDK's config exchange (a plain stand-in): reads the config server's answer,
// stores what the app reads, closes the retry dialog and tells the splash screen what to do next.
//
// The config is one JSON object (keys are this stand-in's own):
//   "splash_type"          string  AdManager.splashType ("1" first splash, else the second one)
//   "privacy_url"          string  AdManager.webUrl (S_WebActivity); absent = null
//   "more_apps_url"        string  AdManager.moreAppsUrl; absent = null
//   "continue_screen"      string  AdManager.continueEnabled ("1" = ContinueActivity before the main page)
//   "exit_screen"          string  AdManager.exitAdEnabled ("1" = back opens S_ExitActivity)
//   "show_anim_1".."_3"    string  AdManager.showAnim1..3 ("1" = show that promo slot)
//   "anim_image_1".."_3"   string  AdManager.animImage1..3 (image URL of that slot)
//   "need_internet"        boolean "need_internet" in the "ad_pref" preferences
//   "exit_apps"            array   stored as JSON text under "MORE_APP_EXIT" in "ad_pref"
//   "splash_apps"          array   the list AdManager.getAppList() returns
//       each app of both lists: "app_id", "app_name", "app_packageName", "app_logo", "app_status"
//       (strings; a name "Name,URL" makes the app open URL), splash apps also "app_rating" (a number
//       as text, default "4.5")
//   "app_*"                any     every top-level key starting with "app_" is copied into
//                                  AdManager.prefs as int / boolean / string, e.g.
//                                  "app_howShowAdInterstitial", "app_adPlatformSequenceInterstitial",
//                                  "app_alernateAdShowInterstitial", "app_AppOpenAdStatus"
//   "latest_version_code"  int     with "update_url": onUpdate(update_url) when it is above the
//                                  app's version code
//   "redirect_url"         string  onRedirect(redirect_url) when not empty
//   "extra_data"           object  passed to onExtraData when present
// Otherwise onSuccess(). A body that is not a JSON object shows the retry button.
package adcore;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.personal.adsdk.ADS_SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import ads.AdManager;
import ads.AppItem;
import ads.AppUtils;

public class ConfigResponseListener implements Response.Listener<String> {
    public Activity context;
    public SharedPreferences.Editor editor;
    public Dialog dialog;
    public View retryButton;
    public ADS_SplashActivity activity;
    public UpdateListener listener;
    public int versionCode;

    public ConfigResponseListener(Activity context, SharedPreferences.Editor editor, Dialog dialog, View retryButton,
                                  ADS_SplashActivity activity, UpdateListener listener, int versionCode) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.activity = activity;
        this.listener = listener;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(String response) {
        JSONObject config;
        try {
            config = new JSONObject(response);
            AdManager.splashType = config.optString("splash_type", "");
            AdManager.webUrl = config.optString("privacy_url", null);
            AdManager.moreAppsUrl = config.optString("more_apps_url", null);
            AdManager.continueEnabled = config.optString("continue_screen", "");
            AdManager.exitAdEnabled = config.optString("exit_screen", "");
            AdManager.showAnim1 = config.optString("show_anim_1", "");
            AdManager.showAnim2 = config.optString("show_anim_2", "");
            AdManager.showAnim3 = config.optString("show_anim_3", "");
            AdManager.animImage1 = config.optString("anim_image_1", "");
            AdManager.animImage2 = config.optString("anim_image_2", "");
            AdManager.animImage3 = config.optString("anim_image_3", "");

            SharedPreferences.Editor prefs = AdManager.prefs.edit();
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.startsWith("app_")) {
                    continue;
                }
                Object value = config.get(key);
                if (value instanceof Integer) {
                    prefs.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    prefs.putBoolean(key, (Boolean) value);
                } else {
                    prefs.putString(key, value.toString());
                }
            }
            prefs.apply();

            JSONArray exitApps = config.optJSONArray("exit_apps");
            editor.putBoolean("need_internet", config.optBoolean("need_internet", false));
            editor.putString("MORE_APP_EXIT", exitApps == null ? "" : exitApps.toString());
            editor.apply();

            ArrayList<AppItem> apps = new ArrayList<>();
            JSONArray splashApps = config.optJSONArray("splash_apps");
            for (int i = 0; splashApps != null && i < splashApps.length(); i++) {
                JSONObject app = splashApps.getJSONObject(i);
                String packageName = app.getString("app_packageName");
                apps.add(new AppItem(app.getString("app_id"), app.getString("app_name"), packageName,
                        app.getString("app_logo"), app.getString("app_status"), app.optString("app_rating", "4.5"), "",
                        AppUtils.isAppInstalled(context, packageName)));
            }
            AdManager.appList = apps;
        } catch (JSONException e) {
            ConfigErrorListener.showRetry(dialog, retryButton);
            return;
        }
        dialog.dismiss();

        JSONObject extra = config.optJSONObject("extra_data");
        if (extra != null) {
            listener.onExtraData(extra);
        }
        String updateUrl = config.optString("update_url", "");
        String redirectUrl = config.optString("redirect_url", "");
        if (config.optInt("latest_version_code", 0) > versionCode && !updateUrl.isEmpty()) {
            listener.onUpdate(updateUrl);
        } else if (!redirectUrl.isEmpty()) {
            listener.onRedirect(redirectUrl);
        } else {
            listener.onSuccess();
        }
    }
}
