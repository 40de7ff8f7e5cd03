/*
 * Starts the launcher splash screen against a local SiteServer that serves config files from a
 * folder, and checks what that config makes the splash do. It can go on to the first or second
 * splash, or show an update or redirect dialog whose button opens an address. When no config can
 * be read, it shows a retry dialog that fetches again. The splash reacts only once the config
 * exchange has completed, so the tests wait with Idle.until instead of asserting right after
 * launch.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import site.SiteServer;
import testing.Idle;

@RunWith(RobolectricTestRunner.class)
public class S_SplashScreenTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The server for the current launch; launch stops the previous one before starting another, and
   * stopSite stops the last one after each test.
   */
  private SiteServer site;

  @After
  public void stopSite() throws Exception {
    site.stop();
  }

  /** Launches the splash screen as the launcher does, on the given site. */
  private S_SplashScreen launch(File root) throws Exception {
    if (site != null) {
      site.stop();
    }
    site = SiteServer.start(root);
    // An ACTION_MAIN intent with the launcher category, as a home screen sends.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    return Robolectric.buildActivity(S_SplashScreen.class, intent).setup().get();
  }

  private static File sample(String name) {
    return new File("src/test/resources/sites/" + name);
  }

  /** Waits for the screen the splash goes on to, and returns its class name. */
  private static String nextScreen(S_SplashScreen splash) {
    // peek waits without consuming, and only then does get take the intent.
    Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void configSplashTypeChoosesFirstOrSecondSplash() throws Exception {
    S_SplashScreen splash = launch(sample("splash-first"));
    assertEquals(S_FirstSplashActivity.class.getName(), nextScreen(splash));
    assertTrue(splash.isFinishing());

    splash = launch(sample("splash-second"));
    assertEquals(S_SecondSplashActivity.class.getName(), nextScreen(splash));
  }

  @Test
  public void updateAndRedirectDialogsOpenTheirUrl() throws Exception {
    String[][] cases = {
        {"splash-update", "Update Now", "http://updates.example/app.apk"},
        {"splash-redirect", "Install Now", "http://updates.example/new-app"}};
    for (String[] c : cases) {
      S_SplashScreen splash = launch(sample(c[0]));
      // The dialog appears only once the config is handled; buttonOf gives null until a showing
      // dialog holds the button, so this polls until it does.
      Idle.until(() -> buttonOf(ShadowDialog.getLatestDialog(), R.id.update) != null);
      TextView button = buttonOf(ShadowDialog.getLatestDialog(), R.id.update);
      assertEquals(c[1], button.getText().toString());
      button.performClick();
      Intent view = shadowOf(splash).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals(c[2], view.getDataString());
      // the splash does not go on by itself
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      // Five idle seconds on the main looper with nothing started show that the dialog stops the
      // splash from moving on by itself.
      assertNull(shadowOf(splash).getNextStartedActivity());
      // buttonOf looks only at the latest dialog and only while it shows, so a dialog left open
      // would satisfy the next case's wait at once.
      ShadowDialog.getLatestDialog().dismiss(); // the next case waits for its own dialog
    }
  }

  @Test
  public void unreachableConfigShowsRetryWhichSendsAgain() throws Exception {
    // The config folder exists but the file is not written yet, so the first request finds nothing
    // and the retry dialog shows; writing the file before the retry click makes the second request
    // succeed with splash type 2, which leads to the second splash.
    File config = new File(folder.newFolder("config.adsdk.example", "v1"), "get_app.php.json");
    S_SplashScreen splash = launch(folder.getRoot());
    Idle.until(() -> buttonOf(ShadowDialog.getLatestDialog(), R.id.retry_buttton) != null
        && buttonOf(ShadowDialog.getLatestDialog(), R.id.retry_buttton).isShown());
    Dialog retry = ShadowDialog.getLatestDialog();

    Files.writeString(config.toPath(), "{\"splash_type\": \"2\"}");
    retry.findViewById(R.id.retry_buttton).performClick();
    assertEquals(S_SecondSplashActivity.class.getName(), nextScreen(splash));
    assertFalse(retry.isShowing());
  }

  /**
   * Gives null for no dialog, a dismissed dialog, or a view that is missing or not a TextView, so
   * callers can poll it in a loop.
   */
  private static TextView buttonOf(Dialog dialog, int id) {
    if (dialog == null || !dialog.isShowing()) {
      return null;
    }
    View view = dialog.findViewById(id);
    return view instanceof TextView ? (TextView) view : null;
  }
}
