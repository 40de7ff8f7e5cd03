/*
 * Opens the saved-files hub and taps its seven buttons in turn, checking that each starts the
 * matching saved screen. It then checks that the back button finishes the hub.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VD_DownloadActivityTest {

  @Test
  public void eachButtonOpensItsSavedScreenAndBackFinishes() {
    VD_DownloadActivity hub = Robolectric.setupActivity(VD_DownloadActivity.class);
    // buttons and screens are parallel. Mitron, Roposo and Moj appear here in a different order
    // than in the suite's other arrays, so pairs must stay aligned when either array is edited.
    int[] buttons = {R.id.instasaver, R.id.facebooksaver, R.id.whatsappsaver, R.id.mitronsaver,
        R.id.ropososaver, R.id.mojsaver, R.id.twitsaver};
    Class<?>[] screens = {VD_Insta_Saver.class, VD_Facebook_Saver.class, VD_Whatsapp_Saver.class,
        VD_MitDownFrag2.class, VD_RopoDownFrag2.class, VD_MojDownFrag2.class, VD_TwitDownFrag2.class};
    for (int i = 0; i < buttons.length; i++) {
      hub.findViewById(buttons[i]).performClick();
      // getNextStartedActivity removes the intent it returns, so each pass sees only the activity
      // its own click started.
      assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
    hub.findViewById(R.id.downloadback).performClick();
    assertTrue(hub.isFinishing());
  }
}
