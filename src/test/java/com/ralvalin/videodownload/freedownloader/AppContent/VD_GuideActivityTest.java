/*
 * Checks that the help button on each of six download screens starts the guide activity. The
 * guide, built from that same intent, must show the platform name as its title and steps that
 * mention opening that platform, pasting and downloading. The guide's back button must close it.
 */
package com.ralvalin.videodownload.freedownloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Facebook.VD_FBFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Instagram.VD_InstaFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitFrag1;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VD_GuideActivityTest {

  @Test
  public void eachHelpButtonOpensThatPlatformsGuide() {
    // screens and names are parallel; entry i of names is the title expected for screen i.
    Class<?>[] screens = {VD_InstaFrag1.class, VD_FBFrag1.class, VD_MitFrag1.class,
        VD_RopoFrag1.class, VD_MojFrag1.class, VD_TwitFrag1.class};
    String[] names = {"Instagram", "Facebook", "Mitron", "Roposo", "Moj", "Twitter"};
    for (int i = 0; i < screens.length; i++) {
      // asSubclass checks at runtime that the class is an Activity before launching it.
      Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
      screen.findViewById(R.id.helpinsta).performClick();
      Intent started = shadowOf(screen).getNextStartedActivity();
      assertEquals(VD_GuideActivity.class.getName(), started.getComponent().getClassName());

      // The started intent is passed on so the guide receives whatever the screen put into it; the
      // title check depends on that.
      Activity guide = Robolectric.buildActivity(VD_GuideActivity.class, started).setup().get();
      assertEquals(names[i], ((TextView) guide.findViewById(R.id.guide_title)).getText().toString());
      String steps = ((TextView) guide.findViewById(R.id.guide_steps)).getText().toString();
      // The steps text is the failure message, so a mismatch shows what the guide displayed.
      assertTrue(steps, steps.contains("Open " + names[i]) && steps.contains("Paste") && steps.contains("Download"));
    }
  }

  @Test
  public void backButtonClosesTheGuide() {
    // Launched with the default intent, because only the back button is checked here.
    Activity guide = Robolectric.setupActivity(VD_GuideActivity.class);
    guide.findViewById(R.id.guide_back).performClick();
    assertTrue(guide.isFinishing());
  }
}
