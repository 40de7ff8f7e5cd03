/*
 * Checks the Twitter link screen under Robolectric against a local site server fed from the
 * twitter fixture folder. setUp starts the server, clears the shared ServiceHolder and only then
 * creates VD_TwitFrag1; tearDown stops the server. Tests paste links through the Downloader
 * helpers and check the preview, the progress dialog, toasts and the store intent.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter;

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
public class VD_TwitFrag1Test {
  private SiteServer site;
  private VD_TwitFrag1 screen;

  @Before
  public void setUp() throws Exception {
    site = SiteServer.start(new File("src/test/resources/sites/twitter"));
    // Clearing it between the server start and the activity creation keeps an earlier test's
    // client from being reused.
    ServiceHolder.instance = null; // its client is built after the server started
    screen = Robolectric.setupActivity(VD_TwitFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void pastedTweetIsPreviewedAndDownloadedIntoTwitterFolder() throws Exception {
    // The shared link carries a query after the status id. The screen must still resolve tweet
    // 111, preview its file and save it once as Twitter/tw1.mp4.
    paste(screen, "https://twitter.com/someone/status/111?s=20");
    awaitPreview(screen);
    String video = "https://cdn.example/tw/tw1.mp4";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Twitter", "tw1.mp4", VD_TwitDownFrag2.class);
  }

  @Test
  public void otherSiteLinkWithoutIdAndNoNetworkSendNothing() {
    paste(screen, "https://www.facebook.com/watch/1");
    // Another site's link is refused without a request, so no dialog exists yet.
    Idle.until(() -> ShadowToast.showedToast("Please Copy Twitter Post Link"));
    assertNull(screen.progressDialog);

    // A profile link has no status id. A dialog is created, but it must close without a preview.
    paste(screen, "https://twitter.com/someone");
    Idle.until(() -> screen.progressDialog != null);
    assertFalse(screen.progressDialog.isShowing());

    ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, even a valid status link ends with the no-connection string, and the
    // dialog is dismissed.
    shadowOf(cm).setActiveNetworkInfo(null);
    paste(screen, "https://twitter.com/someone/status/111");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.no_net_conn)));
    assertFalse(screen.progressDialog.isShowing());
  }

  @Test
  public void tweetWithoutMediaAfterOneWithVideoSaysSoAndRefusesDownload() {
    paste(screen, "https://twitter.com/someone/status/111");
    awaitPreview(screen);
    // Tweet 222 has no media. The screen reports this with its own string and forgets the preview
    // from tweet 111, so the download call returns 0 with the invalid-url toast.
    paste(screen, "https://twitter.com/someone/status/222");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.no_media_on_tweet)));
    assertFalse(previewShown(screen));
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openAppDialogOpensTheStorePageWhenMissing() {
    // Twitter is not installed in the test environment, so confirming the open-app dialog opens
    // its store page.
    openApp(screen);
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.twitter.android", store.getDataString());
  }
}
