/*
 * Checks the thank-you screen's buttons after setUp loads the default config with no promo apps.
 * Rate, share and more send their intents while the screen stays open, yes closes it without
 * starting anything, and no goes back to the first splash. The more button refuses with a toast
 * when the more-apps address is null, empty, or the network is down.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class S_ThankyouActivityTest {

  private S_ThankyouActivity activity;

  @Before
  public void setUp() {
    SplashConfig.apply("[]");
    activity = Robolectric.setupActivity(S_ThankyouActivity.class);
  }

  /**
   * Clicks the view and pops the next started activity, which is null when the click started
   * nothing.
   */
  private Intent click(int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void rateShareMoreSendTheirIntentsAndYesCloses() {
    Intent rate = click(R.id.ty_rate);
    assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

    Intent share = click(R.id.ty_share);
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

    Intent more = click(R.id.ty_more);
    assertEquals(Intent.ACTION_VIEW, more.getAction());
    assertEquals("http://config.adsdk.example/more.html", more.getDataString());

    assertFalse(activity.isFinishing());
    assertNull(click(R.id.ty_yes));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void noReturnsToFirstSplash() {
    assertEquals(S_FirstSplashActivity.class.getName(), click(R.id.ty_no).getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void moreWithoutUrlOrNetworkGivesToast() {
    // Both null and the empty string count as no address; resetting ShadowToast before each click
    // makes the check see only that click's toast.
    for (String url : new String[]{null, ""}) {
      AdManager.moreAppsUrl = url;
      ShadowToast.reset();
      assertNull(click(R.id.ty_more));
      assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    AdManager.moreAppsUrl = "http://config.adsdk.example/more.html";
    ShadowToast.reset();
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With a valid address but no active network the same toast shows, so the check covers
    // connectivity as well as the address.
    shadowOf(cm).setActiveNetworkInfo(null);
    assertNull(click(R.id.ty_more));
    assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
  }
}
