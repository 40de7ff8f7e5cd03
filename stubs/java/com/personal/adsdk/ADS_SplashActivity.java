// Stand-in for the ad SDK (a plain stand-in, no ads): the base of the splash screen that fetches the
// SDK's config (see adcore).
package com.personal.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import adcore.RetryTimeoutRunnable;

public class ADS_SplashActivity extends AppCompatActivity {
    public static boolean needInternet = false;
    public boolean internetAvailable = true;
    public Handler retryHandler;
    public RetryTimeoutRunnable retryRunnable;
    public int launchState;
    public String apiUrl;
    public String extraData;

    public boolean isInternetConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
