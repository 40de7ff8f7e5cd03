// Stand-in for the ad SDK's config exchange (a plain stand-in): the retry button sends the config
// request again (with the dialog and button the splash gave its RetryTimeoutRunnable).
package adcore;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.personal.adsdk.ADS_SplashActivity;

public class RetryClickListener implements View.OnClickListener {
    public ADS_SplashActivity activity;
    public UpdateListener listener;

    public RetryClickListener(ADS_SplashActivity activity, UpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        RetryTimeoutRunnable retry = activity.retryRunnable;
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("ad_pref", Activity.MODE_PRIVATE).edit();
        Request<String> request = new ApiStringRequest(activity, Request.Method.POST, activity.apiUrl,
                new ConfigResponseListener(activity, editor, retry.dialog, retry.retryButton, activity, listener, versionCode),
                new ConfigErrorListener(activity, retry.dialog, retry.retryButton, activity, listener), activity);
        request.setShouldCache(false);
        Volley.newRequestQueue(activity).add(request);
    }
}
