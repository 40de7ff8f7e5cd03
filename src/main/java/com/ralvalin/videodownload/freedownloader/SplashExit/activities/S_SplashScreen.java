/*
 * Splash activity that animates the logo and app name, reads the installed version code, then
 * posts a configuration request whose response and error listeners receive an UpdateListener built
 * here. That listener either shows an update or install dialog, restarts the splash, logs extra
 * data, or, on success, picks an app-open ad path or an interstitial path from stored preferences
 * and network state. onCreate assigns AdManager.prefs before the launch-date bookkeeping that
 * reads it. The static helpers share state through static fields of AdManager and
 * InterstitialAdManager, and openNextScreen picks the following activity from AdManager.splashType
 * and finishes this one.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import splashlisteners.AdShowCallback;
import splashlisteners.UpdateClickListener;

import com.personal.adsdk.ADS_SplashActivity;
import com.personal.adsdk.AppOpenManager;
import com.ralvalin.videodownload.freedownloader.R;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ads.AppUtils;

import org.json.JSONObject;

import ads.ActionCallback;
import ads.AdManager;
import ads.InterstitialAdManager;
import adcore.ApiStringRequest;
import adcore.ConfigErrorListener;
import adcore.ConfigResponseListener;
import adcore.RetryClickListener;
import adcore.RetryTimeoutRunnable;
import adcore.ServerConfig;
import adcore.UpdateListener;

public class S_SplashScreen extends ADS_SplashActivity {
    /**
     * Hands the ad display to AdManager with an AdShowCallback bound to this splash; onSuccess
     * calls it on the app-open path right after fetchAd.
     */
    public static void showAdAndContinue(S_SplashScreen splashScreen) {
        AdManager.getInstance(splashScreen).showAd(splashScreen, new AdShowCallback(splashScreen));
    }

    public static void openNextScreen(S_SplashScreen splashScreen) {
        Intent intent;
        // splashType "1" leads to S_FirstSplashActivity; any other value, including an empty
        // string, leads to S_SecondSplashActivity.
        if (AdManager.splashType.equals("1")) {
            intent = new Intent(splashScreen, S_FirstSplashActivity.class);
        } else {
            intent = new Intent(splashScreen, S_SecondSplashActivity.class);
        }
        splashScreen.startActivity(intent);
        // Finishing removes the splash from the back stack, so returning from the next screen does
        // not land here again.
        splashScreen.finish();
    }

    /**
     * Builds the interstitial platform order from stored preferences and shows the first entry;
     * the delayed runnable in onSuccess calls it.
     */
    public static void showInterstitialAd(S_SplashScreen splashScreen) {
        // Creates the shared singleton lazily on first use; later calls reuse the same instance
        // and its adSequence.
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = new InterstitialAdManager(splashScreen);
        }
        InterstitialAdManager interstitialManager = InterstitialAdManager.instance;
        ActionCallback callback = new AdShowCallback(splashScreen);
        // Stored in the static field; every branch below that shows nothing calls it directly and
        // then sets it to null so it cannot run again from this field.
        InterstitialAdManager.callback = callback;
        InterstitialAdManager.showCount++;
        // When adMode is 0 the callback runs at once and the method returns before rotationCount
        // advances or adSequence is rebuilt.
        if (AdManager.adMode == 0) {
            if (InterstitialAdManager.callback != null) {
                InterstitialAdManager.callback.onAction();
                InterstitialAdManager.callback = null;
                return;
            }
            return;
        }
        // Advances the rotation so that in alternate mode each call starts from the next platform
        // in the alternate list.
        InterstitialAdManager.rotationCount++;
        int howShowAd = AdManager.prefs.getInt("app_howShowAdInterstitial", 0);
        String sequence = AdManager.prefs.getString("app_adPlatformSequenceInterstitial", "");
        String alternateSequence = AdManager.prefs.getString("app_alernateAdShowInterstitial", "");
        interstitialManager.adSequence = new ArrayList<>();
        // howShowAd 0 with a non-empty sequence uses the comma-separated list in order, e.g. "A,B"
        // gives [A, B].
        if (howShowAd == 0 && !sequence.isEmpty()) {
            String[] platforms = sequence.split(",");
            for (int index = 0; index < platforms.length; index++) {
                interstitialManager.adSequence.add(platforms[index]);
            }
        } else if (howShowAd != 1 || alternateSequence.isEmpty()) {
            if (InterstitialAdManager.callback != null) {
                InterstitialAdManager.callback.onAction();
                InterstitialAdManager.callback = null;
            }
        } else {
            // Alternate mode: start with the platform for this rotation, then the rest of the sequence
            String[] alternatePlatforms = alternateSequence.split(",");
            // At most one entry is picked, the one whose index equals rotationCount modulo the
            // list length; e.g. entries [A, B, C] with rotationCount 4 give 4 % 3 = 1, so B. Only
            // remainders 0 through 10 can match.
            for (int index = 0; index <= 10; index++) {
                if (InterstitialAdManager.rotationCount % alternatePlatforms.length == index) {
                    interstitialManager.adSequence.add(alternatePlatforms[index]);
                }
            }
            // Appends the regular sequence after the chosen platform, skipping entries equal to
            // it; chosen B with sequence "A,B,C" gives [B, A, C]. If no alternate entry was picked
            // the list stays empty, because the size check fails for every entry.
            String[] sequencePlatforms = sequence.split(",");
            for (int index = 0; index < sequencePlatforms.length; index++) {
                if (interstitialManager.adSequence.size() != 0 && !interstitialManager.adSequence.get(0).equals(sequencePlatforms[index])) {
                    interstitialManager.adSequence.add(sequencePlatforms[index]);
                }
            }
        }
        // Only the first platform is passed to showAd; the rest of adSequence stays on the shared
        // manager instance.
        if (interstitialManager.adSequence.size() != 0) {
            interstitialManager.showAd(R.mipmap.ic_launcher, interstitialManager.adSequence.get(0), splashScreen);
        }
    }

    /**
     * Empty override: the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Title removal and the fullscreen flags come before super.onCreate and setContentView,
        // since Android requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.s_activity_splash_screen);
        // The worker thread only posts back to the UI thread, so both animations start on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                S_SplashScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        S_SplashScreen.this.findViewById(R.id.iv_logo).startAnimation(AnimationUtils.loadAnimation(S_SplashScreen.this, R.anim.s_slide_top_to_bottom));
                        findViewById(R.id.iv_text_appname).startAnimation(AnimationUtils.loadAnimation(S_SplashScreen.this, R.anim.s_slide_bottom_to_top));
                    }
                });
            }
        }).start();
        PackageManager packageManager = getPackageManager();
        // Stays 0 if the package lookup fails; the value goes to ConfigResponseListener.
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int appVersionCode = versionCode;
        // Receives the outcome of the config request; the same instance is given to the response
        // listener, the error listener and the retry button's listener.
        final UpdateListener updateListener = new UpdateListener() {
            @Override
            public void onUpdate(final String updateurl) {
                Log.e("my_log", "onUpdate: " + updateurl);
                final Dialog dialog = new Dialog(S_SplashScreen.this);
                dialog.setCancelable(false);
                View dialogView = S_SplashScreen.this.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);
                TextView updateButton = (TextView) dialogView.findViewById(R.id.update);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = (TextView) dialogView.findViewById(R.id.txt_decription);
                updateButton.setText("Update Now");
                titleText.setText("Update our new app now and enjoy");
                descriptionText.setText("");
                descriptionText.setVisibility(View.GONE);
                updateButton.setOnClickListener(new UpdateClickListener(S_SplashScreen.this,updateurl));
                dialog.create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onRestart() {
                // Starts a fresh copy of this splash and finishes the current one, so the whole
                // onCreate sequence, including the config request, runs again.
                S_SplashScreen.this.startActivity(new Intent(S_SplashScreen.this, S_SplashScreen.class));
                S_SplashScreen.this.finish();
            }

            @Override
            public void onRedirect(final String apkURL) {
                Log.e("my_log", "onRedirect: " + apkURL);
                final Dialog dialog = new Dialog(S_SplashScreen.this);
                dialog.setCancelable(false);
                View dialogView = S_SplashScreen.this.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);
                TextView installButton = (TextView) dialogView.findViewById(R.id.update);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = (TextView) dialogView.findViewById(R.id.txt_decription);
                installButton.setText("Install Now");
                titleText.setText("Install our new app now and enjoy");
                descriptionText.setText( "We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                installButton.setOnClickListener(new UpdateClickListener(S_SplashScreen.this,apkURL));
                dialog.create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onExtraData(JSONObject jSONObject) {
                Log.e("my_log", "ongetExtradata: " + jSONObject.toString());
            }

            @Override
            public void onSuccess() {
                AppOpenManager appOpenManager;
                // Both values come from the package-named preferences, the same store that
                // onCreate assigns to AdManager.prefs.
                boolean appOpenEnabled = S_SplashScreen.this.getSharedPreferences(S_SplashScreen.this.getPackageName(), MODE_PRIVATE).getBoolean("app_AppOpenAdStatus", false);
                String appOpenId = S_SplashScreen.this.getSharedPreferences(S_SplashScreen.this.getPackageName(), MODE_PRIVATE).getString("AppOpenID1", "");
                Log.e("dsity_pol_ap_open_4", "onSuccess: " + appOpenId + "----" + AppOpenManager.isAdAvailable);
                if (appOpenEnabled && !appOpenId.isEmpty() && AppUtils.isNetworkAvailable(S_SplashScreen.this)) {
                    if (!AppOpenManager.isAdAvailable) {
                        if (!ADS_SplashActivity.needInternet || AppUtils.isNetworkAvailable(S_SplashScreen.this)) {
                            S_SplashScreen.openNextScreen(S_SplashScreen.this);
                            return;
                        } else {
                            Toast.makeText(S_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (!ADS_SplashActivity.needInternet) {
                        appOpenManager = new AppOpenManager();
                    } else if (!AppUtils.isNetworkAvailable(S_SplashScreen.this)) {
                        Toast.makeText(S_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        appOpenManager = new AppOpenManager();
                    }
                } else if (AppOpenManager.isAdAvailable) {
                    if (!ADS_SplashActivity.needInternet) {
                        appOpenManager = new AppOpenManager();
                    } else if (!AppUtils.isNetworkAvailable(S_SplashScreen.this)) {
                        Toast.makeText(S_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        appOpenManager = new AppOpenManager();
                    }
                } else {
                    // Starts an app-open fetch for a later screen, then preloads interstitials so
                    // one may be ready when the delayed runnable runs.
                    new AppOpenManager().fetchAd();
                    if (InterstitialAdManager.instance == null) {
                        InterstitialAdManager.instance = new InterstitialAdManager(S_SplashScreen.this);
                    }
                    InterstitialAdManager interstitialManager = InterstitialAdManager.instance;
                    S_SplashScreen splashActivity = S_SplashScreen.this;
                    // Default IDs come from fixed slots of the AdManager arrays; mode 2 replaces
                    // each with the value from getAdId.
                    String admobId = AdManager.admobIds[3];
                    String facebookId = AdManager.facebookIds[0];


                    if (AdManager.admobMode == 2) {
                        admobId = interstitialManager.getAdId("Admob", "", "First");
                    }
                    if (AdManager.facebookMode == 2) {
                        facebookId = interstitialManager.getAdId("Facebookaudiencenetwork", "", "First");
                    }
                    if (AdManager.adMode != 0) {
                        // Loads only when auto-show is 1, the ID is non-empty and it differs from
                        // currentAdId, so an ID equal to the current one is not requested again;
                        // the Facebook check below follows the same rule with currentAltAdId.
                        if (!(AdManager.admobAutoShow != 1 || admobId.isEmpty() || interstitialManager.currentAdId.equals(admobId))) {
                            interstitialManager.loadAd(splashActivity, admobId);
                        }
                        if (!(AdManager.facebookAutoShow != 1 || facebookId.isEmpty() || interstitialManager.currentAltAdId.equals(facebookId))) {
                            interstitialManager.loadAltAd(splashActivity, facebookId);
                        }
                    }
                    // The loads started above get 4000 ms before showInterstitialAd runs; the
                    // internet check is repeated because the connection can drop during the wait.
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            if (!ADS_SplashActivity.needInternet || AppUtils.isNetworkAvailable(S_SplashScreen.this)) {
                                S_SplashScreen.showInterstitialAd(S_SplashScreen.this);
                            } else {
                                Toast.makeText(S_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 4000);
                    return;
                }
                // Reached only from the branches that assigned appOpenManager; every other branch
                // returns earlier.
                appOpenManager.fetchAd();
                S_SplashScreen.showAdAndContinue(S_SplashScreen.this);
            }
        };
        // One retry dialog is built here and shared by the offline check, RetryTimeoutRunnable and
        // both network listeners.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        final View retrylayout = getLayoutInflater().inflate(R.layout.retry_layout, null);
        dialog.setContentView(retrylayout);

        final TextView retrybutton = retrylayout.findViewById(R.id.retry_buttton);

        final SharedPreferences sharedPreferences = getSharedPreferences("ad_pref", Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // A stored need_internet value overrides the static flag; the current flag value is the
        // default when the key is absent.
        ADS_SplashActivity.needInternet = sharedPreferences.getBoolean("need_internet", ADS_SplashActivity.needInternet);
        if (!isInternetConnected() && ADS_SplashActivity.needInternet) {
            // Marks the connection as unavailable before the retry dialog is shown.
            this.internetAvailable = false;
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
            // Must be assigned before the launch-date block below, which reads and writes this
            // store.
            AdManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        dialog.dismiss();

        retryHandler = new Handler();
        // Runs once after one second with the retry button and the dialog.
        retryRunnable = new RetryTimeoutRunnable(S_SplashScreen.this, retrybutton, S_SplashScreen.this, dialog);
        retryHandler.postDelayed(retryRunnable, 1000);


        // The retry button's listener reuses updateListener, so a retried request reports through
        // the same callbacks.
        retrybutton.setOnClickListener(new RetryClickListener(this,updateListener));

        // Record whether this is the first launch, the first launch of a new day or a repeat launch on the same day
        Calendar calendar = Calendar.getInstance();
        // Today's date is formatted in the fixed Asia/Calcutta zone as day, abbreviated month and
        // year in US English, so the comparison below does not depend on the device zone or
        // language.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat dateFormat= new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
        String today=dateFormat.format(calendar.getTime());
        String firstTime=AdManager.prefs.getString("firsttime","true");
        SharedPreferences.Editor prefsEditor=AdManager.prefs.edit();
        // First launch stores today and sets firsttime to "false"; later launches compare the
        // stored date with today, and a different day stores the new date. Each of the three cases
        // sets launchState to its own constant.
        if(firstTime.equals("true")){
            prefsEditor.putString("date",today).apply();
            prefsEditor.putString("firsttime","false").apply();
            launchState=13421;
        }else {
            String  currentdate=AdManager.prefs.getString("date","");
            if(!today.equals(currentdate)){
                prefsEditor.putString("date",today).apply();
                launchState=26894;
            }else {
                launchState=87332;
            }

        }

        try {
            // The endpoint path is appended only when getBaseUrl returns; if it throws, apiUrl is
            // left unchanged and the request is still built with it.
            apiUrl = ServerConfig.getBaseUrl("");
            apiUrl += "v1/get_app.php";
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // extraData is reset before the request is built.
        extraData = "";
        RequestQueue newRequestQueue = Volley.newRequestQueue(this);
        Request stringRequest = new ApiStringRequest(this, Request.Method.POST, apiUrl, new ConfigResponseListener(this, editor, dialog, retrybutton, this, updateListener, appVersionCode), new ConfigErrorListener(this, dialog, retrybutton, this, updateListener), this);
        // Volley caching is turned off so each launch asks the server for the current
        // configuration.
        stringRequest.setShouldCache(false);
        newRequestQueue.add(stringRequest);
    }


}
