/*
 * Checks the Moj link screen under Robolectric against a local site server that answers from the
 * moj fixture folder. Each test gets a fresh VD_MojFrag1, pastes links through the Downloader
 * helpers and then checks the preview, the progress dialog, toasts and the store intent. setUp
 * must clear the shared ServiceHolder between starting the server and creating the activity, and
 * tearDown stops the server after each test.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj;

import static com.ralvalin.videodownload.freedownloader.AppContent.Downloader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;
import testing.Idle;
import downloader.ServiceHolder;

@RunWith(RobolectricTestRunner.class)
public class VD_MojFrag1Test {
  private SiteServer site;
  private VD_MojFrag1 screen;

  @Before
  public void setUp() throws Exception {
    site = SiteServer.start(new File("src/test/resources/sites/moj"));
    // If this were left set from an earlier test, the screen would reuse a client aimed at a
    // server that has already stopped.
    ServiceHolder.instance = null; // its client is built after the server started
    screen = Robolectric.setupActivity(VD_MojFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void pastedLinkIsPreviewedAndDownloadedIntoMojFolder() throws Exception {
    paste(screen, "https://mojapp.in/@moj/video/111");
    awaitPreview(screen);
    // The fixture answer for video 111 names this file. The preview must show it, and the file
    // must be saved once as Moj/moj1.mp4.
    String video = "https://cdn.example/moj/moj1.mp4";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Moj", "moj1.mp4", VD_MojDownFrag2.class);
  }

  @Test
  public void otherSiteAndNoNetworkSendNothing() {
    paste(screen, "https://www.facebook.com/watch/1");
    // A link to another site is refused before any request: the Moj toast appears and no progress
    // dialog is ever created.
    Idle.until(() -> ShadowToast.showedToast("Please Copy Moj Post Link"));
    assertNull(screen.progressDialog);

    ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, a valid Moj link only gets the no-connection toast. The dialog
    // created for the attempt must end dismissed.
    shadowOf(cm).setActiveNetworkInfo(null);
    paste(screen, "https://mojapp.in/@moj/video/111");
    Idle.until(() -> ShadowToast.showedToast("No Internet Connection"));
    assertFalse(screen.progressDialog.isShowing());
  }

  @Test
  public void answerWithoutVideoAfterOneWithVideoRefusesDownload() {
    paste(screen, "https://mojapp.in/@moj/video/111");
    awaitPreview(screen);
    // Kept so that the wait below can tell the second request's dialog apart from the first one,
    // which is already dismissed.
    Object first = screen.progressDialog;
    paste(screen, "https://mojapp.in/@moj/video/222");
    // The wait needs both conditions: a new dialog alone could still be showing while the answer
    // for 222 is pending.
    Idle.until(() -> screen.progressDialog != first && !screen.progressDialog.isShowing());
    // Answer 222 has no video, so the earlier preview must be gone and the download call returns 0
    // with the invalid-url toast.
    assertFalse(previewShown(screen));
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openAppDialogOpensTheStorePageWhenMissing() {
    // Moj is not installed in the test environment, so confirming the open-app dialog opens the
    // store page instead.
    openApp(screen);
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=in.mohalla.video", store.getDataString());
  }
}
