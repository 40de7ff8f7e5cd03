/*
 * Checks the exit screen's app grid and its exit dialog, built from the exit-app list that
 * SplashConfig stores as JSON. setUp marks one example package as installed, and the helpers build
 * entries and read the install button's label. Tests change the stored list, the installed
 * packages or the network, then tap exit, install, rate, cancel or refresh and check labels,
 * titles, visibility and started intents.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {

  /**
   * This app's own package. Entries naming it are skipped in the grid and the dialog, and the rate
   * link points to it.
   */
  private static final String SELF = "com.ralvalin.videodownload.freedownloader";

  @Before
  public void setUp() {
    // Installing this package in every test decides which entries count as installed and get Open
    // Now.
    SplashConfig.install("com.example.installed");
  }

  /**
   * Builds one entry in the stored JSON shape. A name may carry a comma and a web address.
   */
  private static String app(String name, String packageName) {
    return "{\"app_id\":\"1\",\"app_name\":\"" + name + "\",\"app_packageName\":\"" + packageName
        + "\",\"app_logo\":\"\",\"app_status\":\"1\"}";
  }

  /** Opens the exit dialog on the stored list, taps its install button, returns what it started. */
  private static Intent tapInstall(String exitApps, String label) {
    // The list is stored before the activity is set up, so the screen reads it when it is created.
    SplashConfig.apply(exitApps);
    S_ExitActivity activity = Robolectric.setupActivity(S_ExitActivity.class);
    activity.findViewById(R.id.btn_exit).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(label, installLabel(dialog));
    dialog.findViewById(R.id.btn_install).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  /**
   * The install button's label shows the action a tap will take: Install Now, Visit Now or Open
   * Now.
   */
  private static String installLabel(Dialog dialog) {
    return ((TextView) dialog.findViewById(R.id.btn_install)).getText().toString();
  }

  @Test
  public void gridSkipsThisAppAndExitDialogPromotesRatesAndCancelsToThankYou() {
    SplashConfig.apply("[" + app("This App", SELF) + "," + app("Installed App", "com.example.installed")
        + "," + app("Photo Editor", "com.example.photoeditor") + "]");
    S_ExitActivity activity = Robolectric.setupActivity(S_ExitActivity.class);
    RecyclerView grid = activity.findViewById(R.id.rvApplist);
    assertEquals(View.VISIBLE, grid.getVisibility());
    // Of the three entries, only the one for this app is dropped, leaving 2 in the grid.
    assertEquals(2, grid.getAdapter().getItemCount());

    activity.findViewById(R.id.btn_exit).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog promotes the first entry that is neither this app nor installed, which here is
    // Photo Editor.
    assertEquals("Photo Editor", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("Install Now", installLabel(dialog));
    dialog.findViewById(R.id.btn_install).performClick();
    // Install Now opens that entry's store page.
    assertEquals("https://play.google.com/store/apps/details?id=com.example.photoeditor",
        shadowOf(activity).getNextStartedActivity().getDataString());

    dialog.findViewById(R.id.done_rate).performClick();
    // Rating opens the market page for this app itself.
    assertEquals("market://details?id=" + SELF, shadowOf(activity).getNextStartedActivity().getDataString());

    dialog.findViewById(R.id.cancel_rate).performClick();
    // Cancel starts the thank-you screen in a new task and finishes the exit screen.
    Intent thanks = shadowOf(activity).getNextStartedActivity();
    assertEquals(S_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
    assertTrue((thanks.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void exitDialogVisitsCommaUrlOpensWhenAllInstalledAndHidesAdWithoutApps() {
    // The part after the comma is a web address. Such an entry gets Visit Now and opens that
    // address.
    Intent visit = tapInstall("[" + app("Web Game,http://game.example/play", "com.example.game") + "]", "Visit Now");
    assertEquals("http://game.example/play", visit.getDataString());

    // When every entry is installed, the dialog offers Open Now and launches the installed
    // package.
    Intent open = tapInstall("[" + app("Installed App", "com.example.installed") + "]", "Open Now");
    assertEquals("com.example.installed", open.getComponent().getPackageName());

    SplashConfig.apply("[]");
    S_ExitActivity activity = Robolectric.setupActivity(S_ExitActivity.class);
    activity.findViewById(R.id.btn_exit).performClick();
    // With no entries, the dialog hides its ad area.
    assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_ad).getVisibility());
  }

  @Test
  public void exitDialogAfterRefreshToAShorterAllInstalledListOpensItsApp() {
    SplashConfig.apply("[" + app("Installed App", "com.example.installed") + "," + app("Photo Editor", "com.example.photoeditor") + "]");
    S_ExitActivity activity = Robolectric.setupActivity(S_ExitActivity.class);
    activity.findViewById(R.id.btn_exit).performClick();
    // The stored list shrinks to one installed entry. After refresh, the next dialog must pick
    // from the new list and offer Open Now.
    SplashConfig.apply("[" + app("Installed App", "com.example.installed") + "]");
    activity.findViewById(R.id.iv_refresh).performClick();
    activity.findViewById(R.id.btn_exit).performClick();
    assertEquals("Open Now", installLabel(ShadowDialog.getLatestDialog()));
  }

  @Test
  public void openExitDialogAfterItsAppIsInstalledActsOnTheEntryItShows() {
    // Toolbox Pro is installed and This App is skipped, so Ember Chess is the first candidate.
    // Fjord Maps follows with a web address after its comma.
    SplashConfig.apply("[" + app("Toolbox Pro", "com.example.installed") + "," + app("This App", SELF) + ","
        + app("Ember Chess", "com.example.chess") + "," + app("Fjord Maps,https://fjord.example/web", "com.example.fjord")
        + "," + app("Glacier Run", "com.example.glacier") + "]");
    ActivityController<S_ExitActivity> controller = Robolectric.buildActivity(S_ExitActivity.class).setup();
    controller.get().findViewById(R.id.btn_exit).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Ember Chess", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

    // Installing chess and then pausing and resuming moves the already open dialog on to Fjord
    // Maps. Its title keeps the full name with the address, and its button then visits the address
    // of the entry it shows.
    SplashConfig.install("com.example.chess");
    controller.pause().resume();
    assertEquals("Fjord Maps,https://fjord.example/web", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("Visit Now", installLabel(dialog));
    dialog.findViewById(R.id.btn_install).performClick();
    assertEquals("https://fjord.example/web", shadowOf(controller.get()).getNextStartedActivity().getDataString());
  }

  @Test
  public void emptyOrBadStoredListShowsNoInternetViewAndRefreshReloadsOnlyWithNetwork() {
    // Unparseable stored JSON is treated like an empty list, so the no-internet view shows.
    SplashConfig.apply("not json");
    S_ExitActivity activity = Robolectric.setupActivity(S_ExitActivity.class);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.rvApplist).getVisibility());

    SplashConfig.apply("[" + app("Photo Editor", "com.example.photoeditor") + "]");
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current network is kept so it can be restored. With none, refresh only toasts and leaves
    // the no-internet view.
    NetworkInfo up = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    activity.findViewById(R.id.iv_refresh).performClick();
    assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());

    shadowOf(cm).setActiveNetworkInfo(up);
    // With the network back, refresh reloads the stored list and shows the grid.
    activity.findViewById(R.id.iv_refresh).performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rvApplist).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
  }
}
