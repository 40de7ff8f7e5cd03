/*
 * Checks the Mitron link screen under Robolectric against a local site server that serves pages
 * from the mitron fixture folder. Each test builds a fresh VD_MitFrag1 and uses the shared
 * Downloader helpers to paste text, wait for the preview and start downloads, then checks toasts,
 * the progress dialog and started intents. setUp starts the server before the activity is created,
 * and tearDown stops it, so every test gets its own server and screen.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron;

import static com.ralvalin.videodownload.freedownloader.AppContent.Downloader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class VD_MitFrag1Test {
  private SiteServer site;
  private VD_MitFrag1 screen;

  @Before
  public void setUp() throws Exception {
    // The server has to be running before the activity is set up, so that the screen's first
    // request reaches it.
    site = SiteServer.start(new File("src/test/resources/sites/mitron"));
    screen = Robolectric.setupActivity(VD_MitFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void sharedLinkIsPreviewedAndDownloadedIntoMitronFolder() throws Exception {
    paste(screen, "https://www.mitron.tv/share?id=MIT1");
    awaitPreview(screen);
    // The MIT1 fixture page names this address. The preview must show exactly this address, and
    // the download must land once under the Mitron folder as mit1.mp4.
    String video = "https://cdn.example/mit/mit1.mp4";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Mitron", "mit1.mp4", VD_MitDownFrag2.class);
  }

  @Test
  public void otherSiteAsksForALinkAndTextThatIsNoLinkOrOfAnotherSiteIsRefused() {
    paste(screen, "https://www.facebook.com/watch/1");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.enter_url)));
    // A link to another site produces two toasts: the generic enter-url string resource and a
    // Mitron-specific literal.
    assertEquals(true, ShadowToast.showedToast("Please Copy Mitron Post Link"));

    // Text that is not a link at all is refused with the separate enter-valid-url message.
    paste(screen, "mitron video");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.enter_valid_url)));

    // With a non-Mitron address already in the input, pasting plain text still creates the
    // progress dialog. That dialog must be closed again rather than left showing.
    screen.linkInput.setText("https://www.example.com/v/1");
    paste(screen, "hello");
    Idle.until(() -> screen.progressDialog != null);
    assertFalse(screen.progressDialog.isShowing());
  }

  @Test
  public void pageWithoutVideoAfterOneWithVideoRefusesDownload() {
    paste(screen, "https://www.mitron.tv/share?id=MIT1");
    awaitPreview(screen);
    // The MIT2 page has no video. After a successful MIT1 preview, the screen must drop the old
    // preview instead of keeping it on offer. The download call then returns 0 and shows the
    // invalid-url toast.
    pasteAndFetchPage(screen, "https://www.mitron.tv/share?id=MIT2");
    assertFalse(previewShown(screen));
    assertFalse(screen.progressDialog.isShowing());
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openAppDialogOpensTheStorePageWhenMissing() {
    // Mitron is not installed in the test environment, so confirming the open-app dialog starts a
    // view intent for its store page.
    openApp(screen);
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.mitron.tv", store.getDataString());
  }
}
