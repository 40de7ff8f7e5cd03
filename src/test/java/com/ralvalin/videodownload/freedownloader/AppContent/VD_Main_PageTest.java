/*
 * Taps each of the eight buttons on the main page and checks that each starts its own screen. This
 * includes the Whatsapp button leading to VD_ImageFrag1 and the saved button leading to the
 * downloads hub.
 */
package com.ralvalin.videodownload.freedownloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_DownloadActivity;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Facebook.VD_FBFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Instagram.VD_InstaFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp.VD_ImageFrag1;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VD_Main_PageTest {

  @Test
  public void eachButtonOpensItsScreen() {
    Activity page = Robolectric.setupActivity(VD_Main_Page.class);
    // buttons and screens are parallel arrays; keep their order aligned when adding a platform.
    int[] buttons = {R.id.main_insta, R.id.main_facebook, R.id.main_whatsapp, R.id.main_mitron,
        R.id.main_moj, R.id.main_roposo, R.id.main_twitter, R.id.main_saved};
    Class<?>[] screens = {VD_InstaFrag1.class, VD_FBFrag1.class, VD_ImageFrag1.class,
        VD_MitFrag1.class, VD_MojFrag1.class, VD_RopoFrag1.class, VD_TwitFrag1.class,
        VD_DownloadActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      page.findViewById(buttons[i]).performClick();
      // Each pass reads and removes one recorded intent, so a click that started nothing fails
      // that pass with a null intent.
      Intent started = shadowOf(page).getNextStartedActivity();
      assertEquals(screens[i].getName(), started.getComponent().getClassName());
    }
  }
}
