/*
 * Checks the continue screen under Robolectric after an empty splash config is applied: the
 * continue, rate and back buttons, which promo slots show, and the toast shown when no store app
 * can take the rate intent. Each test sets up its own activity and checks the started intents, the
 * finishing state, view visibility or the latest toast.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Main_Page;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class ContinueActivityTest {

  @Before
  public void setUp() {
    SplashConfig.apply("[]");
  }

  @Test
  public void continueOpensMainPageRateSendsMarketIntentBackFinishes() {
    ContinueActivity activity = Robolectric.setupActivity(ContinueActivity.class);

    // Continue opens VD_Main_Page.
    activity.findViewById(R.id.ll_continue).performClick();
    assertEquals(VD_Main_Page.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // Rate opens a market details link for this app's own package.
    activity.findViewById(R.id.ll_rate).performClick();
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

    // Back finishes the activity.
    activity.findViewById(R.id.btn_back).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void onlyPromoSlotsFlaggedOneAreShown() {
    // Only slot 2 is flagged here. Slots 1 and 3 are not, and they must stay gone.
    AdManager.showAnim2 = "1";
    ContinueActivity activity = Robolectric.setupActivity(ContinueActivity.class);
    ViewGroup slot2 = activity.findViewById(R.id.rl_anim2);
    assertEquals(View.VISIBLE, slot2.getVisibility());
    // The visible slot holds its animation image view.
    assertNotNull(slot2.findViewById(R.id.iv_anim));
    assertEquals(View.GONE, activity.findViewById(R.id.rl_anim1).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.rl_anim3).getVisibility());
  }

  @Test
  public void rateWithoutStoreAppGivesToast() {
    // With checkActivities on, starting an intent that nothing resolves fails. The screen must
    // handle that failure and show its toast instead.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    ContinueActivity activity = Robolectric.setupActivity(ContinueActivity.class);
    activity.findViewById(R.id.ll_rate).performClick();
    assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
  }
}
