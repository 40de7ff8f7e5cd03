/*
 * Helpers for Robolectric tests that act on the shared download layout through its view ids. They
 * paste through the clipboard, wait for the preview, and tap download and the open-app dialog.
 * They read back the shadowed VideoView, DownloadManager, toasts and started activities. Callers
 * paste and then wait with awaitPreview or pasteAndFetchPage before calling download or
 * downloadsOnceInto, since those read the state that the fetch leaves behind.
 */
package com.ralvalin.videodownload.freedownloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Idle;

/** Drives the shared downloader layout (fragment_vd_insta_frag1) the way a user does. */
public final class Downloader {

  /**
   * Only static helpers; no instances.
   */
  private Downloader() {
  }

  /** Copies text to the clipboard and taps the paste button. */
  public static void paste(Activity screen, String text) {
    ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
        .setPrimaryClip(ClipData.newPlainText("link", text));
    // The clip is set before the click so the paste handler finds the link on the clipboard.
    screen.findViewById(R.id.pasteinsta).performClick();
  }

  /** Pastes a link and waits for the page fetched by an AsyncTask to be handled. */
  public static void pasteAndFetchPage(Activity screen, String text) {
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    // The count is taken before pasting, so the wait ends only when a task finishes after this
    // paste; tasks completed by earlier tests do not count.
    long done = pool.getCompletedTaskCount();
    paste(screen, text);
    Idle.until(() -> pool.getCompletedTaskCount() > done);
    // The AsyncTask result is delivered on the main thread, so the main looper is drained before
    // callers assert on the screen.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void awaitPreview(Activity screen) {
    Idle.until(() -> screen.findViewById(R.id.cardinsta).getVisibility() == View.VISIBLE);
  }

  public static boolean previewShown(Activity screen) {
    return screen.findViewById(R.id.cardinsta).getVisibility() == View.VISIBLE;
  }

  public static String previewUri(Activity screen) {
    // Reads the URI the screen set on the VideoView from its shadow.
    return shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoURIString();
  }

  /** Taps download; returns how many requests the DownloadManager holds. */
  public static int download(Activity screen) {
    screen.findViewById(R.id.downloadinsta).performClick();
    // The shadow's request count is cumulative, so a second tap that adds nothing still returns 1.
    return shadowOf(downloads(screen)).getRequestCount();
  }

  public static DownloadManager downloads(Activity screen) {
    return (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  public static File saved(String platform, String name) {
    // For platform Instagram and name insta1.mp4, this gives Downloads/Video
    // Download(vd)/Instagram/insta1.mp4.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "Video Download(vd)/" + platform + "/" + name);
  }

  /**
   * Taps download: one request for the video into Downloads/Video Download(vd)/platform/name;
   * once that file exists a second tap says so and adds none. Then the saved tab opens its screen.
   */
  public static void downloadsOnceInto(Activity screen, String video, String platform, String name,
      Class<?> savedScreen) throws Exception {
    assertEquals(1, download(screen));
    DownloadManager.Request request = shadowOf(downloads(screen)).getRequest(0);
    assertEquals(video, shadowOf(request).getUri().toString());
    File target = saved(platform, name);
    // Both sides are compared as File objects so that only the path matters.
    assertEquals(target, new File(shadowOf(request).getDestination().getPath()));

    // With the target now on disk, the next tap must add no request and must show the
    // already-downloaded toast instead.
    target.createNewFile();
    assertEquals(1, download(screen));
    assertEquals("Video Already Downloaded", ShadowToast.getTextOfLatestToast());

    // The saved button must start the given saved screen, and the check uses the class name of the
    // next started activity.
    screen.findViewById(R.id.downloadbtninsta).performClick();
    assertEquals(savedScreen.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  /** Taps the open-app button and then "Yes" in its dialog. */
  public static void openApp(Activity screen) {
    screen.findViewById(R.id.instaopen).performClick();
    // Takes the dialog that the open-app tap just showed.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.txtdiayes).performClick();
  }

  /** Makes the package manager know a launchable app of that package. */
  public static void install(Activity screen, String pkg) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = pkg;
    info.activityInfo.name = pkg + ".Main";
    // The ResolveInfo is registered for a launcher intent limited to pkg, so a lookup for a
    // launchable activity in that package finds pkg plus .Main.
    shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
  }
}
