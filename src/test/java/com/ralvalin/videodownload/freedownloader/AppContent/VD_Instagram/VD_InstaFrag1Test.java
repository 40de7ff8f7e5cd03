/*
 * Tests the Instagram download screen against a local SiteServer. A post link is fetched,
 * previewed and downloaded into the Instagram folder. An empty field, another site and a host
 * without www are refused. A picture-only post records its picture URL in fallname but refuses
 * download, and without a network nothing is fetched. The open-app dialog says the app is missing,
 * or launches it once its package is registered.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Instagram;

import static com.ralvalin.videodownload.freedownloader.AppContent.Downloader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Insta_Saver;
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
public class VD_InstaFrag1Test {
  private SiteServer site;
  private VD_InstaFrag1 screen;

  @Before
  public void setUp() throws Exception {
    site = SiteServer.start(new File("src/test/resources/sites/instagram"));
    ServiceHolder.instance = null; // its client is built after the server started
    screen = Robolectric.setupActivity(VD_InstaFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void pastedPostIsPreviewedAndDownloadedIntoInstagramFolder() throws Exception {
    // The expected preview URI keeps its own ?x=1 query, while downloadsOnceInto expects the saved
    // file name insta1.mp4 without it.
    paste(screen, "https://www.instagram.com/p/VID1/?utm_source=ig_web_copy_link");
    awaitPreview(screen);
    String video = "https://cdn.example/v/insta1.mp4?x=1";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Instagram", "insta1.mp4", VD_Insta_Saver.class);
  }

  @Test
  public void emptyFieldOtherSiteAndOtherHostAreRefused() {
    // Tapping download with an empty field must produce its own toast before any paste.
    download(screen);
    assertEquals("Please First Paste Link", ShadowToast.getTextOfLatestToast());

    paste(screen, "https://www.facebook.com/watch/1");
    Idle.until(() -> ShadowToast.showedToast("Please Copy Instagram Post Link"));
    assertEquals("", screen.instalink.getText().toString());

    // The host lacks the www prefix, so it is refused as invalid and no progress dialog is
    // created.
    paste(screen, "https://instagram.com/p/VID1/");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.enter_valid_url)));
    assertNull(screen.progressDialog);
  }

  @Test
  public void postWithoutVideoAfterOneWithVideoKeepsPictureAndRefusesDownload() {
    paste(screen, "https://www.instagram.com/p/VID1/");
    awaitPreview(screen);
    // The preview is already visible from the first post, so the wait is on fallname changing to
    // the picture URL instead.
    paste(screen, "https://www.instagram.com/p/PIC1/");
    Idle.until(() -> "https://cdn.example/p/big.jpg".equals(screen.fallname));
    assertEquals("https://cdn.example/p/big.jpg", screen.fallname);
    assertFalse(previewShown(screen));
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutNetworkNothingIsFetched() {
    ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the screen report no connection instead of fetching.
    shadowOf(cm).setActiveNetworkInfo(null);
    paste(screen, "https://www.instagram.com/p/VID1/");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.no_net_conn)));
    assertNull(screen.progressDialog);
  }

  @Test
  public void openAppDialogOpensInstagramOrSaysItIsMissing() {
    openApp(screen);
    assertEquals("Instagram Not Installed", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());

    // Once the package is registered, the same dialog must start an activity in that package.
    install(screen, "com.instagram.android");
    openApp(screen);
    assertEquals("com.instagram.android",
        shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
  }
}
