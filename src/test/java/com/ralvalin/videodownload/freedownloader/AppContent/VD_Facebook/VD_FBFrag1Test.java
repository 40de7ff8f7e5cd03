/*
 * Tests the Facebook download screen against a local SiteServer that serves pages from test
 * resources. A pasted watch link is fetched, previewed and downloaded into the Facebook folder.
 * Links to another site, or whose host is not Facebook, are refused, and so is a page without
 * video that follows one with video. The open-app dialog reports the app missing. Each test gets a
 * fresh server and screen, and tearDown stops the server.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Facebook;

import static com.ralvalin.videodownload.freedownloader.AppContent.Downloader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Facebook_Saver;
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
public class VD_FBFrag1Test {
  private SiteServer site;
  private VD_FBFrag1 screen;

  @Before
  public void setUp() throws Exception {
    // The server is started before the screen is set up.
    site = SiteServer.start(new File("src/test/resources/sites/facebook"));
    screen = Robolectric.setupActivity(VD_FBFrag1.class);
  }

  @After
  public void tearDown() throws Exception {
    site.stop();
  }

  @Test
  public void pastedPageIsPreviewedAndDownloadedIntoFacebookFolder() throws Exception {
    paste(screen, "https://www.facebook.com/watch/111");
    awaitPreview(screen);
    String video = "https://cdn.example/fb/fb1.mp4";
    assertEquals(video, previewUri(screen));

    downloadsOnceInto(screen, video, "Facebook", "fb1.mp4", VD_Facebook_Saver.class);
  }

  @Test
  public void otherSiteAndOtherHostAreRefused() {
    paste(screen, "https://www.instagram.com/p/1/");
    Idle.until(() -> ShadowToast.showedToast("Please Copy Facebook Post Link"));
    // After the refusal the screen clears its link field.
    assertEquals("", screen.linkInput.getText().toString());

    // Facebook appears only in the query string, so the link is refused as invalid and no progress
    // dialog is ever created.
    paste(screen, "https://share.example/?u=facebook.com");
    Idle.until(() -> ShadowToast.showedToast(screen.getString(R.string.enter_valid_url)));
    assertNull(screen.progressDialog);
  }

  @Test
  public void pageWithoutVideoAfterOneWithVideoSaysFailedAndRefusesDownload() {
    paste(screen, "https://www.facebook.com/watch/111");
    awaitPreview(screen);
    // The preview is already visible from the first page, so awaitPreview would return at once;
    // pasteAndFetchPage instead waits for the new fetch task to complete.
    pasteAndFetchPage(screen, "https://www.facebook.com/watch/222");
    assertEquals("Failed", ShadowToast.getTextOfLatestToast());
    assertFalse(previewShown(screen));
    // No request is added, and the screen answers with the valid-URL toast.
    assertEquals(0, download(screen));
    assertEquals("Please Enter Valid Url", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openAppDialogSaysFacebookIsMissing() {
    openApp(screen);
    assertEquals("Facebook Not Installed", ShadowToast.getTextOfLatestToast());
    // No launchable Facebook activity is registered, so nothing may be started.
    assertNull(shadowOf(screen).getNextStartedActivity());
  }
}
