/*
 * Checks the Roposo story screen under Robolectric against a local site server that serves pages
 * from the roposo fixture folder. Each test creates VD_RopoFrag1 after the server starts, pastes
 * text through the Downloader helpers and checks the preview, the progress dialog, toasts and the
 * store intent. The server is stopped after every test.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo;

import static com.ralvalin.videodownload.freedownloader.AppContent.Downloader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class VD_RopoFrag1Test {
  private SiteServer site;
  private VD_RopoFrag1 screen;

  @Before
  public void setUp() throws Exception {
    site = SiteServer.start(new File("src/test/resources/sites/roposo"));
    screen = Robolectric.setupActivity(VD_RopoFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void pastedStoryIsPreviewedAndDownloadedIntoRoposoFolder() throws Exception {
    paste(screen, "https://www.roposo.com/story/R1");
    awaitPreview(screen);
    // Story R1 carries this video address. The preview must show it, and the file must be saved
    // once as Roposo/ropo1.mp4.
    String video = "https://cdn.example/ro/ropo1.mp4";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Roposo", "ropo1.mp4", VD_RopoDownFrag2.class);
  }

  @Test
  public void otherSiteAndOtherHostAreRefused() {
    paste(screen, "https://www.facebook.com/watch/1");
    // Another site's link is refused before any request is made, so the progress dialog was never
    // created.
    Idle.until(() -> ShadowToast.showedToast("Please Copy Roposo Post Link"));
    assertNull(screen.progressDialog);

    // A link that mentions roposo but is on another host is not accepted: the generic enter-url
    // toast shows, and the dialog opened for the attempt is closed.
    paste(screen, "https://share.example/roposo");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.enter_url)));
    assertFalse(screen.progressDialog.isShowing());

    // Held so that the wait below can see a new dialog. This proves that a link without a scheme
    // is still attempted, and that its dialog ends dismissed.
    Object shown = screen.progressDialog;
    paste(screen, "www.roposo.com/story/R1");
    Idle.until(() -> screen.progressDialog != shown);
    assertFalse(screen.progressDialog.isShowing());
  }

  @Test
  public void pageWithoutVideoUrlMetaAfterOneWithVideoRefusesDownload() {
    paste(screen, "https://www.roposo.com/story/R1");
    awaitPreview(screen);
    // Page R2 lacks the video-url meta the screen reads. The earlier R1 preview must be dropped,
    // and the download call returns 0 with the invalid-url toast.
    pasteAndFetchPage(screen, "https://www.roposo.com/story/R2");
    assertFalse(previewShown(screen));
    assertFalse(screen.progressDialog.isShowing());
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openAppDialogOpensTheStorePageWhenMissing() {
    // Roposo is not installed in the test environment, so confirming the open-app dialog opens its
    // store page.
    openApp(screen);
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.roposo.android", store.getDataString());
  }
}
