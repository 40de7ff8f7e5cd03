// Stand-in for the ad SDK's config exchange (a plain stand-in): run shortly after the splash starts;
// shows the retry button when the splash found no internet connection.
package adcore;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.personal.adsdk.ADS_SplashActivity;

public class RetryTimeoutRunnable implements Runnable {
    public Activity context;
    public View retryButton;
    public ADS_SplashActivity activity;
    public Dialog dialog;

    public RetryTimeoutRunnable(Activity context, View retryButton, ADS_SplashActivity activity, Dialog dialog) {
        this.context = context;
        this.retryButton = retryButton;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.internetAvailable) {
            ConfigErrorListener.showRetry(dialog, retryButton);
        }
    }
}
