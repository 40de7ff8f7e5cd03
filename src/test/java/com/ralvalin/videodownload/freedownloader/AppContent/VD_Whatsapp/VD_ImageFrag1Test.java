/*
 * Checks the WhatsApp status image tab, and parts of the video tab, against files placed under the
 * test storage root. The tests put files in the newer Android/media statuses folder or in the
 * older WhatsApp/Media one, set up the activity, and then tap row buttons to check copying into
 * Downloads, sharing and switching tabs. The last test drives the open-WhatsApp dialog on both
 * tabs, first with WhatsApp absent and then with a launcher activity registered for it.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_ImageFrag1Test {

  /**
   * The newer statuses folder. It is set before each test so that the tests which need it can put
   * files there.
   */
  private File statuses;

  @Before
  public void storage() {
    statuses = new File(Storage.root(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
  }

  @Test
  public void listsImagesSavesSharesAndOpensVideoTab() {
    File image = Storage.put(statuses, "a.jpg");
    // Of the four names written here and a.jpg, the count of 1 below shows that only a.jpg passes
    // the image filter. The video, the png and the upper-case JPG are all left out.
    for (String other : new String[] {"b.mp4", "c.png", "d.JPG"}) {
      Storage.put(statuses, other);
    }
    VD_ImageFrag1 screen = Robolectric.setupActivity(VD_ImageFrag1.class);
    RecyclerView list = screen.findViewById(R.id.recyclerimagefrag);
    assertEquals(1, list.getAdapter().getItemCount());
    View row = Storage.row(list, 0);

    // Saving copies the file into Downloads under Video Download(vd)/Whatsapp with the same
    // length. A second tap on the same row finds the copy and reports Already Downloaded.
    row.findViewById(R.id.downimg).performClick();
    File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "Video Download(vd)/Whatsapp/a.jpg");
    assertEquals(image.length(), saved.length());
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    row.findViewById(R.id.downimg).performClick();
    assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

    row.findViewById(R.id.shareimg).performClick();
    Storage.shared(screen, "image/*");

    // The vdowa button switches to the video tab by starting VD_VideoFrag2.
    screen.findViewById(R.id.vdowa).performClick();
    assertEquals(VD_VideoFrag2.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void gifsAreListedFromTheOlderFolderWhenTheNewerIsMissing() {
    // Only the older folder exists in this test, so the screen has to fall back to it. A gif
    // counts as an image there.
    Storage.put(new File(Storage.root(), "WhatsApp/Media/.Statuses"), "old.gif");
    VD_ImageFrag1 images = Robolectric.setupActivity(VD_ImageFrag1.class);
    RecyclerView list = images.findViewById(R.id.recyclerimagefrag);
    assertEquals(1, list.getAdapter().getItemCount());
    Storage.row(list, 0);
    // The row is bound first. With one item present, the imgimg empty-state view stays hidden.
    assertEquals(View.GONE, images.findViewById(R.id.imgimg).getVisibility());

    // The video tab uses the same fallback folder and lists the mp4 put there.
    Storage.put(new File(Storage.root(), "WhatsApp/Media/.Statuses"), "old.mp4");
    VD_VideoFrag2 videos = Robolectric.setupActivity(VD_VideoFrag2.class);
    assertEquals(1, ((RecyclerView) videos.findViewById(R.id.recyclervideofrag)).getAdapter().getItemCount());
  }

  @Test
  public void noStatusesShowTheEmptyState() {
    VD_ImageFrag1 screen = Robolectric.setupActivity(VD_ImageFrag1.class);
    // With no statuses folder at all, the list is empty and imgimg is shown.
    assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerimagefrag)).getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.imgimg).getVisibility());
  }

  @Test
  public void openDialogOfBothTabsOpensWhatsappOrItsStorePage() {
    Activity images = Robolectric.setupActivity(VD_ImageFrag1.class);
    Activity videos = Robolectric.setupActivity(VD_VideoFrag2.class);
    // Each tab has its own open button, and the loops pair buttons with screens by index.
    int[] openButtons = {R.id.waopen, R.id.wapopen};
    Activity[] screens = {images, videos};
    for (int i = 0; i < 2; i++) {
      screens[i].findViewById(openButtons[i]).performClick();
      Dialog dialog = ShadowDialog.getLatestDialog();
      // Answering no closes the dialog and starts nothing.
      dialog.findViewById(R.id.txtdiano).performClick();
      assertFalse(dialog.isShowing());
      assertNull(shadowOf(screens[i]).getNextStartedActivity());

      screens[i].findViewById(openButtons[i]).performClick();
      // Without WhatsApp installed, answering yes opens its store page.
      ShadowDialog.getLatestDialog().findViewById(R.id.txtdiayes).performClick();
      Intent store = shadowOf(screens[i]).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
    }

    ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
    ShadowPackageManager packages = shadowOf(images.getPackageManager());
    // Registering a launcher activity for com.whatsapp makes the package manager find it, so
    // answering yes now launches that activity instead of the store.
    packages.addActivityIfNotPresent(whatsapp);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(whatsapp, launcher);
    for (int i = 0; i < 2; i++) {
      screens[i].findViewById(openButtons[i]).performClick();
      ShadowDialog.getLatestDialog().findViewById(R.id.txtdiayes).performClick();
      assertEquals(whatsapp, shadowOf(screens[i]).getNextStartedActivity().getComponent());
    }
  }
}
