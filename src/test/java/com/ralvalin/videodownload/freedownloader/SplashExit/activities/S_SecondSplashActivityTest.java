/*
 * Exercises the second splash screen with a one-entry promo list set in setUp. The start button
 * goes to the continue screen for a result, or straight to the main page when continue is off.
 * Rate, share and privacy send market, chooser and in-app web intents. The more-apps button opens
 * a dialog whose button image and action depend on whether the app is installed, carries a comma
 * address, or neither. Back depends on AdManager.exitAdEnabled: with it on, back starts the exit
 * screen for a result; with it off, a second press within two seconds is needed.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Main_Page;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.TimeUnit;

import ads.AdManager;
import ads.AppItem;

@RunWith(RobolectricTestRunner.class)
public class S_SecondSplashActivityTest {

  @Before
  public void setUp() {
    SplashConfig.apply("[]", SplashConfig.app("Photo Editor", "com.example.photoeditor", false));
  }

  /**
   * Each call sets up a fresh activity, so it reads the AdManager values as they are at that
   * moment.
   */
  private static S_SecondSplashActivity launch() {
    return Robolectric.setupActivity(S_SecondSplashActivity.class);
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
  }

  @Test
  public void startRateSharePrivacySendTheirIntents() {
    S_SecondSplashActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_moreapps).getVisibility());
    // One item, the single entry from setUp.
    assertEquals(1, activity.recyclerView.getAdapter().getItemCount());

    click(activity, R.id.iv_start);
    IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(ContinueActivity.class.getName(), next.intent.getComponent().getClassName());
    // The continue screen is started for a result with request code 111.
    assertEquals(111, next.requestCode);

    click(activity, R.id.iv_rate);
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

    click(activity, R.id.iv_share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the test unwraps it to check
    // the action.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());

    click(activity, R.id.iv_privacy);
    Intent privacy = shadowOf(activity).getNextStartedActivity();
    assertEquals(S_WebActivity.class.getName(), privacy.getComponent().getClassName());
    // Building S_WebActivity from the captured intent checks the whole handoff: the address from
    // AdManager.webUrl ends up as the WebView's last loaded URL.
    S_WebActivity web = Robolectric.buildActivity(S_WebActivity.class, privacy).setup().get();
    assertEquals("http://config.adsdk.example/privacy.html",
        shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
  }

  @Test
  public void startOpensMainPageWhenContinueScreenIsOff() {
    // Continue is switched off with "0"; setUp puts it back to "1" before the next test.
    AdManager.continueEnabled = "0";
    S_SecondSplashActivity activity = launch();
    click(activity, R.id.iv_start);
    assertEquals(VD_Main_Page.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void moreAppsButtonOpensInstalledVisitsCommaUrlElseDownloads() {
    SplashConfig.install("com.example.installed");
    AppItem[] apps = {SplashConfig.app("Installed App", "com.example.installed", true),
        SplashConfig.app("Web Game,http://game.example/play", "com.example.game", false),
        SplashConfig.app("Photo Editor", "com.example.photoeditor", false)};
    // images and opened line up with apps by index: the installed app shows the open-now image and
    // launches the package, the comma entry shows visit-now and opens the address after the comma,
    // and the plain entry shows download-now and opens the store page.
    int[] images = {R.drawable.s_more_opennow, R.drawable.s_more_visitnow, R.drawable.s_more_downloadnow};
    String[] opened = {null, "http://game.example/play",
        "https://play.google.com/store/apps/details?id=com.example.photoeditor"};
    for (int i = 0; i < apps.length; i++) {
      // Each round leaves exactly one app in the list so the dialog shows that app; the 4.5 rating
      // comes from the fixed rating string SplashConfig.app gives every item.
      AdManager.appList.clear();
      AdManager.appList.add(apps[i]);
      S_SecondSplashActivity activity = launch();
      click(activity, R.id.iv_more);
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      assertEquals(apps[i].name, ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).getText().toString());
      assertEquals(4.5f, ((RatingBar) dialog.findViewById(R.id.rt_stars)).getRating(), 0.01f);
      ImageView button = dialog.findViewById(R.id.btn_dialog_download);
      assertEquals(images[i], shadowOf(button.getDrawable()).getCreatedFromResId());

      button.performClick();
      Intent started = shadowOf(activity).getNextStartedActivity();
      // A null expected address marks the installed case, where the launched intent is checked by
      // package instead of by data.
      if (opened[i] == null) {
        assertEquals("com.example.installed", started.getComponent().getPackageName());
      } else {
        assertEquals(opened[i], started.getDataString());
      }
      // Every action button also dismisses the dialog.
      assertFalse(dialog.isShowing());
    }

    // After the loop the list holds only the plain entry; the close icon dismisses the dialog
    // without starting anything.
    S_SecondSplashActivity activity = launch();
    click(activity, R.id.iv_more);
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.iv_dialog_close).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void emptyListShowsNoInternetViewAndMoreGivesToast() {
    // With an empty list the more-apps area is hidden and the more button gives a toast instead of
    // a dialog, so getLatestDialog stays null.
    AdManager.appList.clear();
    S_SecondSplashActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_moreapps).getVisibility());

    click(activity, R.id.iv_more);
    assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void privacyWithoutUrlOrNetworkGivesToast() {
    // Two separate ways to the same toast: first a null privacy address with the network up, then
    // a real address with no active network; ShadowToast.reset between them makes the second check
    // see only the second toast.
    AdManager.webUrl = null;
    S_SecondSplashActivity activity = launch();
    click(activity, R.id.iv_privacy);
    assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());

    AdManager.webUrl = "http://config.adsdk.example/privacy.html";
    ShadowToast.reset();
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    click(activity, R.id.iv_privacy);
    assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void backOpensExitScreenWhenExitAdIsOnAndItsOkResultCloses() {
    S_SecondSplashActivity activity = launch();
    // With the exit ad on from setUp, back starts the exit screen for a result with request code 3
    // and leaves this screen open; only a RESULT_OK coming back finishes it.
    activity.onBackPressed();
    IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(S_ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
    assertEquals(3, exit.requestCode);
    assertFalse(activity.isFinishing());

    shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backOpensExitScreenInAlternateAdMode() {
    SplashConfig.alternateAds();
    try {
      S_SecondSplashActivity activity = launch();
      activity.onBackPressed();
      assertEquals(S_ExitActivity.class.getName(),
          shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    } finally {
      AdManager.adMode = 0;
    }
  }

  @Test
  public void backNeedsTwoPressesWithinTwoSecondsWhenExitAdIsOff() {
    AdManager.exitAdEnabled = "0";
    S_SecondSplashActivity activity = launch();
    activity.onBackPressed();
    assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());

    // Idling the main looper for 2100 ms lets the first press run out of its two-second window, so
    // the next press counts as a first press and shows the toast again; the third press lands
    // inside the window and finishes without starting any screen.
    ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    ShadowToast.reset();
    activity.onBackPressed();
    assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());

    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
