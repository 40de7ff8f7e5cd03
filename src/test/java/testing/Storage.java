/*
 * Prepares files in Robolectric's external storage where the saved-media screens list them, then
 * drives a screen and checks what it did. Rows are read after the main looper lays them out,
 * started intents are taken from the activity's queue one at a time in the order they were
 * started, and dialog buttons are pressed with the looper idled afterwards. root must run in each
 * test before any FileProvider URI is made, because it both redirects public Downloads and clears
 * FileProvider's static root cache; saved does this for its callers. listsPlaysSharesAndDeletes
 * chains these steps into one scenario that each saved screen runs with its own activity class,
 * folder and view ids.
 */
package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Files on Robolectric's external storage and the rows, intents and dialogs the media screens make. */
public final class Storage {

  /**
   * played and shared assert that every URI carries this authority, so it must equal the one the
   * app builds its FileProvider URIs with.
   */
  public static final String AUTHORITY = "com.ralvalin.videodownload.freedownloader.fileprovider";

  private Storage() {
  }

  /**
   * The storage root. Robolectric keeps public Downloads apart from the storage root; on a device
   * it is root/Download, which is what the screens expect, so it is put there.
   */
  public static File root() {
    File root = Environment.getExternalStorageDirectory();
    ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
    // FileProvider keeps the roots it first read in a static cache, which outlives the test that
    // made them; each test has a new storage root.
    try {
      // Without this clear, a URI made in this test would be resolved against an earlier test's
      // root, and the new test's file would lie outside every known root.
      Field cache = FileProvider.class.getDeclaredField("sCache");
      cache.setAccessible(true);
      ((Map<?, ?>) cache.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      // A reflective failure, for example no field of that name, becomes a test failure rather
      // than a checked exception.
      throw new AssertionError(e);
    }
    return root;
  }

  /** The folder a saved screen lists: Downloads/Video Download(vd)/name. */
  public static File saved(String name) {
    // root runs first so that Downloads points at this test's root and the FileProvider cache is
    // empty before anything is listed or shared.
    root();
    // For name "insta" this gives root/Download/Video Download(vd)/insta; the folder is not
    // created here, because put does that.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Download(vd)/" + name);
  }

  /** A tiny file named name in dir. */
  public static File put(File dir, String name) {
    // Creates the whole saved path on first use; the false result for a folder that already exists
    // is ignored.
    dir.mkdirs();
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Writing the name's bytes makes every file non-empty and gives each one different content.
      out.write(name.getBytes());
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return file;
  }

  /** Row i of the list, after the looper has laid it out. */
  public static View row(RecyclerView list, int i) {
    // Row views are bound in a layout pass run through the main looper; without idling,
    // findViewHolderForAdapterPosition can return null and the next step throws
    // NullPointerException.
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(i).itemView;
  }

  /** The file the next started activity views, checked to be a video/mp4 view of a FileProvider URI. */
  public static File played(Activity screen) {
    // getNextStartedActivity removes the intent it returns, so each started activity is read once,
    // in start order.
    Intent view = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("video/mp4", view.getType());
    assertEquals("content", view.getData().getScheme());
    assertEquals(AUTHORITY, view.getData().getAuthority());
    // Removing the leading /external maps the URI back to a file: /external/Download/Video
    // Download(vd)/x/a.mp4 becomes root/Download/Video Download(vd)/x/a.mp4.
    return new File(Environment.getExternalStorageDirectory(), view.getData().getPath().substring("/external".length()));
  }

  /** The content URI the next started chooser shares, checked to be a FileProvider URI of type. */
  public static Uri shared(Activity screen, String type) {
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, so the action, type and
    // stream are checked one level down.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(type, send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    assertEquals(AUTHORITY, uri.getAuthority());
    return uri;
  }

  /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the latest dialog; returns it. */
  public static Dialog answer(int button) {
    // Only an androidx AlertDialog works here, because any other dialog class fails this cast.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(button).performClick();
    // Idling runs what the click posted, such as the dismiss and the list update, so callers can
    // check the result right away.
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /**
   * Presses the positive button, which is the Yes of the delete dialogs.
   */
  public static Dialog yes() {
    return answer(DialogInterface.BUTTON_POSITIVE);
  }

  /**
   * Through a saved screen: a.mp4 and b.gif are listed (c.txt and d.JPG are not), play views the
   * file as video, share sends a FileProvider URI, and each delete answered Yes removes the file
   * and its row, the last one leaving the empty state.
   */
  public static void listsPlaysSharesAndDeletes(Class<? extends Activity> type, String folder, int listId, int emptyId) {
    File dir = saved(folder);
    // Only a.mp4 and b.gif should become rows; c.txt and d.JPG show that other names are left out.
    for (String name : new String[] {"a.mp4", "b.gif", "c.txt", "d.JPG"}) {
      put(dir, name);
    }
    // setupActivity runs the activity through create, start and resume to visible, so the list is
    // filled before its count is read.
    Activity screen = Robolectric.setupActivity(type);
    RecyclerView list = screen.findViewById(listId);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals(View.GONE, screen.findViewById(emptyId).getVisibility());

    row(list, 0).findViewById(R.id.savedvideoinsta).performClick();
    // Only the parent folder is compared, so this holds whichever listed file sits in row 0.
    assertEquals(dir, played(screen).getParentFile());
    row(list, 0).findViewById(R.id.shareinsta).performClick();
    // The view intent was consumed just above, so this reads the chooser that the share click
    // started next.
    shared(screen, "video/*");

    row(list, 0).findViewById(R.id.deleteinsta).performClick();
    // yes idles the looper, so by this check the dialog is dismissed and the delete has run.
    assertFalse(yes().isShowing());
    assertEquals(1, list.getAdapter().getItemCount());
    // The folder goes from 4 files to 3: only the listed file was removed, and c.txt and d.JPG
    // stay.
    assertEquals(3, dir.list().length);
    row(list, 0).findViewById(R.id.deleteinsta).performClick();
    yes();
    assertEquals(0, list.getAdapter().getItemCount());
    // The two files left are the two that were never listed, so the deletes touched nothing else.
    assertEquals(2, dir.list().length);
    // With no rows left, the empty view is shown and the list is hidden.
    assertEquals(View.VISIBLE, screen.findViewById(emptyId).getVisibility());
    assertEquals(View.GONE, list.getVisibility());
  }
}
