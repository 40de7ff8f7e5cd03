/*
 * First splash screen: it animates the title and start button, asks for storage and wallpaper
 * permissions, shows a native ad and fills a three-column grid of promoted apps. Tapping start
 * builds an ordered list of ad platforms from shared preferences and passes its first entry to
 * InterstitialAdManager.showAd. The move to S_SecondSplashActivity is stored in the static
 * InterstitialAdManager.callback, and this code runs it directly when ad mode is 0 or no platform
 * order applies. onResume preloads the interstitial and registers S_NetworkChangeReceiver, and
 * onPause unregisters it, so those two calls must stay paired. Refresh reloads the grid only while
 * the network is available.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import adapters.AppListAdapter;

import ads.ActionCallback;
import ads.AdManager;
import ads.AppItem;
import ads.AppUtils;
import ads.InterstitialAdManager;

import animators.SplashItemAnimator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S_FirstSplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A new instance is created on every onResume and unregistered in onPause.
     */
    public S_NetworkChangeReceiver networkReceiver;
    public LinearLayout appListLayout;
    public AppListAdapter adapter;
    public LinearLayout noInternetLayout;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<AppItem> apps;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_getstart:

                InterstitialAdManager adManager = InterstitialAdManager.getInstance(this);
                // The callback is a static field, so it is set before any ad is requested; it
                // opens the second splash and finishes this activity, which keeps this screen out
                // of the back stack.
                InterstitialAdManager.callback = new ActionCallback() {
                    @Override
                    public void onAction() {
                        startActivity(new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class));
                        finish();
                    }
                };
                // Ad mode 0 skips ads: the pending callback runs at once and is cleared so it
                // cannot fire a second time.
                if(AdManager.adMode == 0) {
                    ActionCallback pending = InterstitialAdManager.callback;
                    if(pending != null) {
                        pending.onAction();
                        InterstitialAdManager.callback = null;
                    }
                } else {
                    // Missing preference keys give show mode 0 and empty strings, and those fall
                    // through to the no-ad branch below.
                    int showMode = AdManager.prefs.getInt("app_howShowAdInterstitial", 0);
                    String sequence = AdManager.prefs.getString("app_adPlatformSequenceInterstitial", "");
                    String alternate = AdManager.prefs.getString("app_alernateAdShowInterstitial", "");
                    // Build the order of ad platforms to try
                    adManager.adSequence = new ArrayList<>();
                    // Mode 0 uses the configured order as is, e.g. "admob,facebook" gives [admob,
                    // facebook].
                    if(showMode == 0 && !sequence.isEmpty()) {
                        String[] platforms = sequence.split(",");
                        for(int i = 0; i < platforms.length; i++)
                            adManager.adSequence.add(platforms[i]);
                    } else if(showMode == 1 && !alternate.isEmpty()) {
                        String[] alternates = alternate.split(",");
                        // Adds only the alternate at index rotationCount % length, and only when
                        // that index is at most 10; e.g. alternates "a,b" with rotationCount 3
                        // gives 3 % 2 = 1, so the list becomes [b].
                        for(int i = 0; i <= 10; i++) {
                            if(InterstitialAdManager.rotationCount % alternates.length == i)
                                adManager.adSequence.add(alternates[i]);
                        }
                        String[] platforms = sequence.split(",");
                        // Appends every sequence entry that differs from the chosen alternate, so
                        // sequence "a,b,c" turns [b] into [b, a, c]; nothing is appended if the
                        // previous loop added nothing.
                        for(int i = 0; i < platforms.length; i++) {
                            if(adManager.adSequence.size() != 0 && !adManager.adSequence.get(0).equals(platforms[i]))
                                adManager.adSequence.add(platforms[i]);
                        }
                    } else {
                        // Any other mode, or an empty setting, navigates without an ad; adSequence
                        // stays empty, so the showAd call below is skipped.
                        ActionCallback pending = InterstitialAdManager.callback;
                        if(pending != null) {
                            pending.onAction();
                            InterstitialAdManager.callback = null;
                        }
                    }
                    // Only the first platform is handed to showAd; the remaining order stays in
                    // adSequence on the manager.
                    if(adManager.adSequence.size() != 0)
                        adManager.showAd(R.mipmap.ic_launcher, adManager.adSequence.get(0), this);
                }
                break;
            case R.id.iv_refresh:
                // When offline, refresh only shows a toast and leaves the current list and layouts
                // unchanged.
                if(AppUtils.isNetworkAvailable(this))
                    loadApps();
                else
                    Toast.makeText(this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        findViewById(R.id.tv_appname).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right));
        findViewById(R.id.iv_getstart).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_right_to_left));

        ((TextView)findViewById(R.id.tv_appname)).setSelected(true);

        // Runtime permission requests exist only from API 23 (M) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> permissionslist = new ArrayList<>();
                ArrayList<String> permissionsNeeded = new ArrayList<>();

                // Each missing permission is queued into permissionslist; its label goes into
                // permissionsNeeded only when the helper returns false.
                if (!addPermissionIfMissing(permissionslist, Manifest.permission.READ_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Read Storage");
                if (!addPermissionIfMissing(permissionslist, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write Storage");
                if (!addPermissionIfMissing(permissionslist, Manifest.permission.SET_WALLPAPER))
                    permissionsNeeded.add("Set Wallpaper");

                // Nothing is requested when all three are already granted; code 111 is matched in
                // onRequestPermissionsResult.
                if (permissionslist.size() > 0)
                    requestPermissions(permissionslist.toArray(new String[permissionslist.size()]), 111);
            }
        }

        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        appListLayout = (LinearLayout) findViewById(R.id.llApplist);
        recyclerView = (RecyclerView) findViewById(R.id.rvApplist);
        recyclerView.setHasFixedSize(true);

        // Three columns, scrolling vertically.
        layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        AdManager am = AdManager.getInstance(this);
        // The native ad is placed into native_container using adUnitIds[1].
        am.showNativeAd((ViewGroup)findViewById(R.id.native_container), "EBE7E7", "1", AdManager.adUnitIds[1], "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preloads the interstitial so it is ready when start is tapped.
        InterstitialAdManager adManager = InterstitialAdManager.getInstance(this);
        String admobId = AdManager.adUnitKeys[4],
                facebookId = "";
        // In mode 2 the id comes from getAdId; otherwise AdMob uses adUnitKeys[4] and Facebook
        // keeps an empty id, which prevents its load below.
        if(AdManager.admobMode == 2) {
            admobId = adManager.getAdId("Admob", "I", "First");
        }
        if(AdManager.facebookMode == 2) {
            facebookId = adManager.getAdId("Facebookaudiencenetwork", "I", "First");
        }

        if(AdManager.adMode != 0) {
            // A load is skipped when the manager's current id already equals this one, so resuming
            // does not reload the same unit.
            if(AdManager.admobAutoShow == 1 && !admobId.isEmpty() && !adManager.currentAdId.equals(admobId))
                adManager.loadAd(this, admobId);
            if(AdManager.facebookAutoShow == 1 && !facebookId.isEmpty() && !adManager.currentAltAdId.equals(facebookId))
                adManager.loadAltAd(this, facebookId);
        }

        // Must be unregistered in onPause; registering again without that would leave the earlier
        // receiver attached.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Empty override: the back key does nothing on this screen, so leaving goes through the start
     * button.
     */
    public void onBackPressed() {
    }

    /**
     * Returns true when the permission is granted, when the API is below M, or when it is missing
     * but a rationale should be shown; returns false only when it is missing and no rationale is
     * due. Any missing permission is added to the list in either case.
     */
    public final boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }

        return true;
    }

    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume; Android throws IllegalArgumentException for a
        // receiver that is not registered.
        unregisterReceiver(networkReceiver);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 111: {

                // All three start as granted, so permissions left out of the request because they
                // were already held never count as denied; the results then overwrite their
                // entries.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.SET_WALLPAPER, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Any one denial shows the toast and finishes the activity. An empty result, as
                // from a cancelled request, leaves every entry granted, so the activity stays.
                if ((perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (perms.get(Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED)) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void loadApps() {
        apps = AdManager.getInstance(this).getAppList();
        // A non-empty list shows the grid and hides the no-internet layout; an empty list does the
        // reverse.
        if(apps.size() > 0) {
            appListLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);

            // A new adapter and item animator are set on every load.
            adapter = new AppListAdapter(S_FirstSplashActivity.this, R.layout.s_applist_item_1, apps);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new SplashItemAnimator());
        } else {
            appListLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
