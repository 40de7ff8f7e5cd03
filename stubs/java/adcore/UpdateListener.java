// Stand-in for the ad SDK's config exchange (a plain stand-in): what the splash screen does with the
// config's answer.
package adcore;

import org.json.JSONObject;

public interface UpdateListener {
    void onUpdate(String updateUrl);

    void onRestart();

    void onRedirect(String apkUrl);

    void onExtraData(JSONObject extraData);

    void onSuccess();
}
