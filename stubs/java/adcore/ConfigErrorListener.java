// Stand-in for the ad SDK's config exchange (a plain stand-in): a failed config request shows the
// retry button (in the splash screen's retry dialog).
package adcore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.personal.adsdk.ADS_SplashActivity;

public class ConfigErrorListener implements Response.ErrorListener {
    public Activity context;
    public Dialog dialog;
    public View retryButton;
    public ADS_SplashActivity activity;
    public UpdateListener listener;

    public ConfigErrorListener(Activity context, Dialog dialog, View retryButton, ADS_SplashActivity activity, UpdateListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showRetry(dialog, retryButton);
    }

    public static void showRetry(Dialog dialog, View retryButton) {
        retryButton.setVisibility(View.VISIBLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
