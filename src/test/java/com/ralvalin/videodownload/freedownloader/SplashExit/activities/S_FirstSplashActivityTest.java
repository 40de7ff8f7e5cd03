/*
 * Drives the first splash screen with a three-app promo list that setUp puts into the shared
 * AdManager state before each test. The list holds one app installed on the device, one whose name
 * carries a comma followed by a web address, and one plain entry. The tests check that the grid
 * and the no-internet view swap with whether the list is empty, and that the get-start button
 * hands over to the second splash and finishes this screen. They also check that storage and
 * wallpaper permissions are requested, that any denial closes the screen, and which intent each
 * grid row launches.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class S_FirstSplashActivityTest {

  /**
   * Registers the installed package, then resets the AdManager fields and the app list, so tests
   * that clear or add to AdManager.appList do not leak into each other.
   */
  @Before
  public void setUp() {
    SplashConfig.install("com.example.installed");
    SplashConfig.apply("[]",
        SplashConfig.app("Installed App", "com.example.installed", true),
        SplashConfig.app("Web Game,http://game.example/play", "com.example.game", false),
        SplashConfig.app("Photo Editor", "com.example.photoeditor", false));
  }

  /**
   * RecyclerView only binds view holders after measure and layout, so the list is laid out at a
   * fixed 1080 by 1920 pixels before the holder is looked up; a position that is still unbound
   * after layout gives null and fails with a NullPointerException on itemView.
   */
  private static View row(S_FirstSplashActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.rvApplist);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void showsPromoGridAndGetStartOpensSecondSplash() {
    S_FirstSplashActivity activity = Robolectric.setupActivity(S_FirstSplashActivity.class);

    assertEquals(View.VISIBLE, activity.findViewById(R.id.llApplist).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
    // Position 2 is the third entry, which shows the grid keeps the order given to
    // SplashConfig.apply.
    assertEquals("Photo Editor", ((TextView) row(activity, 2).findViewById(R.id.tv_app_title)).getText().toString());

    activity.findViewById(R.id.iv_getstart).performClick();
    assertEquals(S_SecondSplashActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void getStartOpensSecondSplashInAlternateAdMode() {
    // alternateAds sets AdManager.adMode to 1; the finally block puts it back to 0 because the
    // field is static and would otherwise carry into later tests in the same JVM.
    SplashConfig.alternateAds();
    try {
      S_FirstSplashActivity activity = Robolectric.setupActivity(S_FirstSplashActivity.class);
      activity.findViewById(R.id.iv_getstart).performClick();
      assertEquals(S_SecondSplashActivity.class.getName(),
          shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    } finally {
      AdManager.adMode = 0;
    }
  }

  @Test
  public void asksForMissingPermissionsAndClosesWhenOneIsDenied() {
    S_FirstSplashActivity activity = Robolectric.setupActivity(S_FirstSplashActivity.class);
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // The request code and the three permissions in this order are then fed back to
    // onRequestPermissionsResult; a single denied entry, here the middle one, is enough to finish
    // the screen and show the toast.
    assertEquals(111, request.requestCode);
    String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER};
    assertArrayEquals(asked, request.requestedPermissions);

    int granted = PackageManager.PERMISSION_GRANTED;
    activity.onRequestPermissionsResult(111, asked, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
    assertTrue(activity.isFinishing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Permissions."));

    // Granted ones are not asked again; all granted asks for nothing and the screen stays.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    // With every permission already granted no request is made at all, and an empty result array
    // does not count as a denial.
    S_FirstSplashActivity again = Robolectric.setupActivity(S_FirstSplashActivity.class);
    assertNull(shadowOf(again).getLastRequestedPermission());
    again.onRequestPermissionsResult(111, new String[0], new int[0]);
    assertFalse(again.isFinishing());
  }

  @Test
  public void emptyListShowsNoInternetViewAndRefreshReloadsOnlyWithNetwork() {
    // Emptying the shared list before launch makes the screen show the no-internet view instead of
    // the grid.
    AdManager.appList.clear();
    S_FirstSplashActivity activity = Robolectric.setupActivity(S_FirstSplashActivity.class);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.llApplist).getVisibility());

    // Adding an entry after launch changes nothing on screen by itself; only the refresh click
    // rereads the list.
    AdManager.appList.add(SplashConfig.app("Photo Editor", "com.example.photoeditor", false));
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo up = cm.getActiveNetworkInfo();
    // The original network info is kept so it can be restored; with no active network the refresh
    // only shows a toast and leaves the no-internet view up.
    shadowOf(cm).setActiveNetworkInfo(null);
    activity.findViewById(R.id.iv_refresh).performClick();
    assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());

    shadowOf(cm).setActiveNetworkInfo(up);
    activity.findViewById(R.id.iv_refresh).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.llApplist).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
    // A count of 1 shows the refreshed grid is built from the list as it is at click time, not
    // from the three entries of setUp.
    assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
  }

  @Test
  public void gridTapOpensInstalledAppVisitsCommaUrlElseStorePage() {
    S_FirstSplashActivity activity = Robolectric.setupActivity(S_FirstSplashActivity.class);

    // Row 0 is the installed package, so its click starts that package's launcher activity; row
    // 1's name holds a comma, and the text after it becomes an ACTION_VIEW address; row 2 is
    // neither, so it falls back to a store page built from its package name.
    row(activity, 0).performClick();
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.example.installed", open.getComponent().getPackageName());

    row(activity, 1).performClick();
    Intent visit = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, visit.getAction());
    assertEquals("http://game.example/play", visit.getDataString());

    row(activity, 2).performClick();
    assertEquals("https://play.google.com/store/apps/details?id=com.example.photoeditor",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }
}
