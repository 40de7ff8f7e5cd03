/*
 * Checks that the splash and exit screens move from their no-internet view to their app lists when
 * a connectivity broadcast arrives after the config data has been filled. setUp applies an empty
 * config so every screen starts on the no-internet view. The shared helper fills the static app
 * list and the stored exit-app preference, sends the broadcast and drains the main looper. A
 * paused screen is checked to update only once it is resumed.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_ExitActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_FirstSplashActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_SecondSplashActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.SplashConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class S_NetworkChangeReceiverTest {

  /**
   * One exit-app entry in the same JSON shape the exit screen reads from the MORE_APP_EXIT
   * preference.
   */
  private static final String EXIT_APPS = "[{\"app_id\":\"1\",\"app_name\":\"Photo Editor\","
      + "\"app_packageName\":\"com.example.photoeditor\",\"app_logo\":\"\",\"app_status\":\"1\"}]";

  @Before
  public void setUp() {
    // An empty config makes each screen open on its no-internet view, which the first test relies
    // on.
    SplashConfig.apply("[]");
  }

  /** The config exchange fills both lists, then the network comes back. */
  private static void configArrivesAndNetworkChanges() {
    // The first list is the static AdManager.appList and the second is the MORE_APP_EXIT
    // preference, so screens reading either source get data.
    AdManager.appList.add(SplashConfig.app("Photo Editor", "com.example.photoeditor", false));
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
        .putString("MORE_APP_EXIT", EXIT_APPS).commit();
    // The broadcast is delivered on the main looper, so the looper must be idled before any view
    // is checked.
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void networkChangeRefreshesTheListOfTheScreenThatMadeTheReceiver() {
    Activity first = Robolectric.setupActivity(S_FirstSplashActivity.class);
    Activity second = Robolectric.setupActivity(S_SecondSplashActivity.class);
    Activity exit = Robolectric.setupActivity(S_ExitActivity.class);
    Activity[] screens = {first, second, exit};
    // Each screen keeps its list in a different view, paired with the screens array by index.
    int[] lists = {R.id.llApplist, R.id.ll_moreapps, R.id.rvApplist};
    for (int i = 0; i < screens.length; i++) {
      assertEquals(View.VISIBLE, screens[i].findViewById(R.id.no_internet).getVisibility());
      assertEquals(View.GONE, screens[i].findViewById(lists[i]).getVisibility());
    }

    configArrivesAndNetworkChanges();
    for (int i = 0; i < screens.length; i++) {
      assertEquals(View.GONE, screens[i].findViewById(R.id.no_internet).getVisibility());
      assertEquals(View.VISIBLE, screens[i].findViewById(lists[i]).getVisibility());
    }
    // The second splash holds exactly the one appList entry added by the helper.
    assertEquals(1, ((S_SecondSplashActivity) second).apps.size());
  }

  @Test
  public void pausedScreenIsNotRefreshedUntilItResumes() {
    // Paused after setup so that the broadcast arrives while the screen is not resumed.
    ActivityController<S_SecondSplashActivity> controller =
        Robolectric.buildActivity(S_SecondSplashActivity.class).setup().pause();
    S_SecondSplashActivity second = controller.get();

    configArrivesAndNetworkChanges();
    // While paused, the screen still shows the no-internet view.
    assertEquals(View.VISIBLE, second.findViewById(R.id.no_internet).getVisibility());

    // Resuming picks up the data that arrived while paused and shows the more-apps list.
    controller.resume();
    assertEquals(View.VISIBLE, second.findViewById(R.id.ll_moreapps).getVisibility());
  }
}
