/*
 * Second splash screen, a hub with start, rate, share, more-apps and privacy buttons above a
 * single-row horizontal app list. Start shows an interstitial through AdManager and then opens
 * ContinueActivity or VD_Main_Page depending on AdManager.continueEnabled. Back runs an exit-ad
 * flow through ExitAdManager when exit ads are enabled, ordering ad platforms from the same
 * preferences as the first splash and ending in S_ExitActivity for a result; otherwise it uses a
 * press-twice-to-exit guard. onResume preloads both the regular and the exit interstitial and
 * registers the network receiver that onPause unregisters. An OK result from the exit screen
 * finishes this activity with OK as well.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Main_Page;
import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import adapters.AppListAdapter;

import ads.ActionCallback;
import ads.AdManager;
import ads.AppItem;
import ads.AppUtils;
import ads.ExitAdManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import listeners.MoreAppCloseListener;
import listeners.MoreAppDownloadListener;

public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true for 2000 ms after a first back press while exit ads are off; a second press
     * within that window closes the app.
     */
    public boolean backPressedOnce = false;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<AppItem> apps;
    public AppListAdapter adapter;
    public LinearLayout moreAppsLayout;
    public LinearLayout noInternetLayout;
    public S_NetworkChangeReceiver networkReceiver;

    @Override
    public void onBackPressed() {
        // The exit-ad switch is a string compared to "1"; any other value uses the double-press
        // guard.
        if(AdManager.exitAdEnabled.equals("1")) {
            ExitAdManager adManager = ExitAdManager.getInstance(this);
            // The static callback opens the exit screen with request code 3, which
            // onActivityResult handles.
            ExitAdManager.callback = new ActionCallback() {
                @Override
                public void onAction() {
                    Intent i = new Intent(S_SecondSplashActivity.this, S_ExitActivity.class);
                    startActivityForResult(i, 3);
                }
            };
            // Ad mode 0 opens the exit screen at once and clears the callback so it cannot run
            // twice.
            if(AdManager.adMode == 0) {
                ActionCallback pending = ExitAdManager.callback;
                if(pending != null) {
                    pending.onAction();
                    ExitAdManager.callback = null;
                }
            } else {
                // These preference keys and their defaults match the first splash's interstitial
                // settings, so both flows follow one configuration.
                int showMode = AdManager.prefs.getInt("app_howShowAdInterstitial", 0);
                String sequence = AdManager.prefs.getString("app_adPlatformSequenceInterstitial", "");
                String alternate = AdManager.prefs.getString("app_alernateAdShowInterstitial", "");
                // Build the order of ad platforms to try
                adManager.adSequence = new ArrayList<>();
                if(showMode == 0 && !sequence.isEmpty()) {
                    String[] platforms = sequence.split(",");
                    for(int i = 0; i < platforms.length; i++)
                        adManager.adSequence.add(platforms[i]);
                } else if(showMode == 1 && !alternate.isEmpty()) {
                    String[] alternates = alternate.split(",");
                    // Adds only the alternate at index rotationCount % length, when that index is
                    // at most 10; e.g. three alternates with rotationCount 4 picks index 1.
                    for(int i = 0; i <= 10; i++) {
                        if(ExitAdManager.rotationCount % alternates.length == i)
                            adManager.adSequence.add(alternates[i]);
                    }
                    String[] platforms = sequence.split(",");
                    // Appends every sequence entry that differs from the chosen alternate; nothing
                    // is appended if the alternate step added nothing.
                    for(int i = 0; i < platforms.length; i++) {
                        if(adManager.adSequence.size() != 0 && !adManager.adSequence.get(0).equals(platforms[i]))
                            adManager.adSequence.add(platforms[i]);
                    }
                } else {
                    // Any other mode, or an empty setting, opens the exit screen without an ad;
                    // adSequence stays empty, so showAd below is skipped.
                    ActionCallback pending = ExitAdManager.callback;
                    if(pending != null) {
                        pending.onAction();
                        ExitAdManager.callback = null;
                    }
                }
                // Only the first platform is handed to showAd.
                if(adManager.adSequence.size() != 0)
                    adManager.showAd(R.mipmap.ic_launcher, adManager.adSequence.get(0), this);
            }
        } else {
            // The second press inside the window closes every activity in this task with
            // finishAffinity.
            if (S_SecondSplashActivity.this.backPressedOnce) {
                finishAffinity();
                return;
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The main-looper handler clears the flag after 2000 ms, so a slower second press
            // counts as a new first press.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    S_SecondSplashActivity.this.backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_rate:
                AppUtils.rateApp(S_SecondSplashActivity.this);
                break;
            case R.id.iv_start:
                AdManager adManager = AdManager.getInstance(this);
                adManager.showInterstitial(R.mipmap.ic_launcher, S_SecondSplashActivity.this, new ActionCallback() {
                    @Override
                    public void onAction() {
                        // With continueEnabled "1" the flow goes through ContinueActivity under
                        // request code 111; onActivityResult does not match 111, so that result is
                        // ignored here.
                        if(AdManager.continueEnabled.equals("1"))
                            startActivityForResult(new Intent(S_SecondSplashActivity.this, ContinueActivity.class), 111);
                        else
                            startActivity(new Intent(S_SecondSplashActivity.this, VD_Main_Page.class));
                    }
                }, "", AdManager.defaultAdId);
                break;
            case R.id.iv_share:
                AppUtils.shareApp(S_SecondSplashActivity.this);
                break;
            case R.id.iv_more:
                // An empty list shows the connection toast instead of the dialog.
                if(apps.size() > 0) {
                    ArrayList<AppItem> eligible = apps;
                    final Dialog dialog = new Dialog(S_SecondSplashActivity.this, android.R.style.Theme_Translucent);
                    // Back and outside taps cannot dismiss the dialog; the close button gets its
                    // own listener.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.s_dialog_more_app);
                    dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new MoreAppCloseListener(this, dialog));

                    final ArrayList<AppItem> selection = new ArrayList<>();
                    // Copies up to the first six apps; get past the end throws and is swallowed,
                    // so four apps give a four-entry selection.
                    for(int i = 0; i < 6; i++) {
                        try {
                            selection.add(eligible.get(i));
                        } catch(Exception e) {}
                    }
                    // Shuffling makes the app shown, always selection[0], random among those
                    // copied.
                    Collections.shuffle(selection);

                    // The icon loads with the launcher icon as placeholder; the rating is a string
                    // parsed with Float.parseFloat, so it must be numeric.
                    Glide.with(this).load(selection.get(0).logoUrl).apply(
                            RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                            .into((ImageView)dialog.findViewById(R.id.iv_dialog_app_icon));

                    ((RatingBar)dialog.findViewById(R.id.rt_stars)).setRating(
                            Float.parseFloat(selection.get(0).rating));

                    ((TextView)dialog.findViewById(R.id.tv_dialog_app_name)).setText(
                            selection.get(0).name);
                    ((TextView)dialog.findViewById(R.id.tv_dialog_app_name)).setSelected(true);

                    // The button image depends on the first app: installed shows "open", a name
                    // containing a comma shows "visit", and anything else shows "download".
                    if(selection.get(0).installed)
                        ((ImageView)dialog.findViewById(R.id.btn_dialog_download))
                                .setImageResource(R.drawable.s_more_opennow);
                    else if(selection.get(0).name.split(",").length > 1)
                        ((ImageView)dialog.findViewById(R.id.btn_dialog_download))
                                .setImageResource(R.drawable.s_more_visitnow);
                    else
                        ((ImageView)dialog.findViewById(R.id.btn_dialog_download))
                                .setImageResource(R.drawable.s_more_downloadnow);

                    // The listener receives the whole shuffled selection and the dialog.
                    dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(
                            new MoreAppDownloadListener(this, selection, dialog));
                    dialog.show();
                } else
                    Toast.makeText(S_SecondSplashActivity.this,
                            "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_privacy:
                // WebActivity opens only when the network is up and AdManager.webUrl is non-null;
                // the break inside skips the toast, and every other path falls through to it.
                if(AppUtils.isNetworkAvailable(this)) {
                    AdManager.getInstance(this);
                    if(AdManager.webUrl != null) {
                        startActivity(new Intent(S_SecondSplashActivity.this, S_WebActivity.class));
                        break;
                    }
                }
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        findViewById(R.id.tv_app_name).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right));
        findViewById(R.id.tv_app_name).setSelected(true);
        findViewById(R.id.iv_start).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_right_to_left));
        findViewById(R.id.ll_more).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_bottom_to_top_1));
        findViewById(R.id.ll_rate).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_bottom_to_top_2));
        findViewById(R.id.ll_privacy).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_bottom_to_top_3));
        findViewById(R.id.ll_share).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_bottom_to_top_4));

        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        moreAppsLayout = (LinearLayout) findViewById(R.id.ll_moreapps);

        recyclerView = (RecyclerView) findViewById(R.id.rv_splash_apps);
        recyclerView.setHasFixedSize(true);
        // A single row that scrolls horizontally.
        layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();

        AdManager adManager = AdManager.getInstance(this);
        // Loads the regular interstitial with adUnitKeys[1] that the start button later shows.
        adManager.loadAd(this, AdManager.adUnitKeys[1],  "");

        // The exit interstitial is preloaded in the same way as the first splash's, using
        // adUnitKeys[5] as the AdMob default.
        ExitAdManager adManager2 = ExitAdManager.getInstance(this);
        String admobId = AdManager.adUnitKeys[5],
                facebookId = "";
        if(AdManager.admobMode == 2) {
            admobId = adManager2.getAdId("Admob", "I", "First");
        }
        if(AdManager.facebookMode == 2) {
            facebookId = adManager2.getAdId("Facebookaudiencenetwork", "I", "First");
        }

        if(AdManager.adMode != 0) {
            if(AdManager.admobAutoShow == 1 && !admobId.isEmpty() && !adManager2.currentAdId.equals(admobId))
                adManager2.loadAd(this, admobId);
            if(AdManager.facebookAutoShow == 1 && !facebookId.isEmpty() && !adManager2.currentAltAdId.equals(facebookId))
                adManager2.loadAltAd(this, facebookId);
        }

        // Must be unregistered in onPause to keep registrations balanced.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the exit screen (code 3) is acted on: it passes OK to this
        // activity's caller and finishes.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case 3:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume.
        unregisterReceiver(networkReceiver);

    }
}
