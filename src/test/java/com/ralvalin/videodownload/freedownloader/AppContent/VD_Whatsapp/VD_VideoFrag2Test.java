/*
 * Checks the WhatsApp status video tab against files placed in the newer statuses folder under the
 * test storage root. One test lists the videos, plays a row, saves it into Downloads twice, shares
 * it and switches to the image tab, checking toasts and started intents as it goes.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_VideoFrag2Test {

  @Test
  public void listsVideosPlaysSavesSharesAndOpensImageTab() {
    File statuses = new File(Storage.root(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    File clip = Storage.put(statuses, "a.mp4");
    Storage.put(statuses, "b.jpg");
    // Only a.mp4 counts: the jpg and the upper-case MP4 are not listed, as the count of 1 shows.
    Storage.put(statuses, "c.MP4");
    VD_VideoFrag2 screen = Robolectric.setupActivity(VD_VideoFrag2.class);
    RecyclerView list = screen.findViewById(R.id.recyclervideofrag);
    assertEquals(1, list.getAdapter().getItemCount());
    View row = Storage.row(list, 0);

    // Tapping the row plays that same file, as Storage.played reports.
    row.findViewById(R.id.videoitem).performClick();
    assertEquals(clip, Storage.played(screen));

    // Saving copies into Downloads under Video Download(vd)/Whatsapp. A second tap finds the copy
    // and reports Already Downloaded.
    row.findViewById(R.id.downvideo).performClick();
    assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "Video Download(vd)/Whatsapp/a.mp4").exists());
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    row.findViewById(R.id.downvideo).performClick();
    assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

    row.findViewById(R.id.sharevideo).performClick();
    Storage.shared(screen, "video/*");

    // The imgwap button switches back to the image tab by starting VD_ImageFrag1.
    screen.findViewById(R.id.imgwap).performClick();
    assertEquals(VD_ImageFrag1.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
