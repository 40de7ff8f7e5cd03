/*
 * Puts the app into the state the splash screens read: AdManager's static config fields, the promo
 * app list, the stored exit-app JSON, an alternate ad setup and installed packages. AdManager
 * holds all of this in static fields, so tests call apply in setUp to overwrite whatever a
 * previous test left behind.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdManager;
import ads.AppItem;

/** The state the config exchange leaves behind, and the device around the screens. */
public final class SplashConfig {

  private SplashConfig() {
  }

  /**
   * Config as adcore.ConfigResponseListener stores it, plus the sticky CONNECTIVITY_ACTION the
   * platform keeps (delivered to a receiver when it registers, as on a device).
   */
  public static void apply(String exitAppsJson, AppItem... splashApps) {
    Context context = RuntimeEnvironment.getApplication();
    // Splash type "2" and both flags at "1" are the defaults every test starts from; single tests
    // switch continueEnabled or exitAdEnabled to "0" after apply.
    AdManager.splashType = "2";
    AdManager.webUrl = "http://config.adsdk.example/privacy.html";
    AdManager.moreAppsUrl = "http://config.adsdk.example/more.html";
    AdManager.continueEnabled = "1";
    AdManager.exitAdEnabled = "1";
    AdManager.showAnim1 = AdManager.showAnim2 = AdManager.showAnim3 = "0";
    // A new mutable ArrayList, because tests clear and add to AdManager.appList, and the list from
    // Arrays.asList alone is fixed-size and throws on add or clear.
    AdManager.appList = new ArrayList<>(Arrays.asList(splashApps));
    // commit writes synchronously, so the value is stored before any activity reads the
    // preference.
    context.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
        .putString("MORE_APP_EXIT", exitAppsJson).commit();
    // The broadcast is sticky, so a receiver that registers later still gets it right away.
    context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /** Ads on, in the alternate show mode over two platforms; the ad SDK stand-in shows none. */
  public static void alternateAds() {
    Context context = RuntimeEnvironment.getApplication();
    AdManager.adMode = 1;
    // The preferences are opened under the package name, and the key strings, spelling included,
    // must stay as written because they are looked up by string.
    AdManager.prefs = context.getSharedPreferences(context.getPackageName(), 0);
    AdManager.prefs.edit().putInt("app_howShowAdInterstitial", 1)
        .putString("app_alernateAdShowInterstitial", "Admob,Facebookaudiencenetwork")
        .putString("app_adPlatformSequenceInterstitial", "Admob,Facebookaudiencenetwork").commit();
  }

  public static AppItem app(String name, String packageName, boolean installed) {
    // Every item shares the same fixed strings, including the "4.5" the dialog shows as its star
    // rating; only name, package name and the installed flag differ.
    return new AppItem("1", name, packageName, "", "1", "4.5", "", installed);
  }

  /** Installs a package with a launcher activity. */
  public static void install(String packageName) {
    Context context = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    // Installing the PackageInfo alone gives no launch target; the component plus the MAIN and
    // LAUNCHER filter let the package manager resolve a launch intent for the package, which the
    // open-installed-app path needs.
    shadowOf(context.getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(packageName, packageName + ".Main");
    shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
  }
}
