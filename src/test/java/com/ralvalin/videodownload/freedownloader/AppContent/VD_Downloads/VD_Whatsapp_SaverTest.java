/*
 * Checks the Whatsapp saved screen with one video, one image and one text file in its folder. Only
 * the two media files become rows. The video row plays and shares as video, and the image row
 * hides the video card and shares as image. Deleting both rows returns the screen to its empty
 * state.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.media.saver.WhatsappSaverAdapter;
import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_Whatsapp_SaverTest {

  @Test
  public void videoAndImageRowsPlayShareAndDelete() {
    File dir = Storage.saved("Whatsapp");
    File clip = Storage.put(dir, "a.mp4");
    File picture = Storage.put(dir, "b.jpg");
    // The text file must not be listed, which is why the count below is 2 and not 3.
    Storage.put(dir, "c.txt");
    VD_Whatsapp_Saver screen = Robolectric.setupActivity(VD_Whatsapp_Saver.class);
    RecyclerView list = screen.findViewById(R.id.recyclerwhatssvr);
    WhatsappSaverAdapter adapter = (WhatsappSaverAdapter) list.getAdapter();
    assertEquals(2, adapter.getItemCount());
    // The test does not fix the row order, so the video's position is looked up in videoFiles and
    // the image takes the other position: 0 gives 1, 1 gives 0.
    int video = adapter.videoFiles.indexOf(clip);
    View videoRow = Storage.row(list, video);
    View imageRow = Storage.row(list, 1 - video);

    assertEquals(View.VISIBLE, videoRow.findViewById(R.id.cardViewVideoMedia).getVisibility());
    videoRow.findViewById(R.id.savedvideoinsta).performClick();
    assertEquals(clip, Storage.played(screen));
    videoRow.findViewById(R.id.shareinsta).performClick();
    Storage.shared(screen, "video/*");

    assertEquals(View.VISIBLE, imageRow.findViewById(R.id.cardViewImageMedia).getVisibility());
    assertEquals(View.GONE, imageRow.findViewById(R.id.cardViewVideoMedia).getVisibility());
    imageRow.findViewById(R.id.shareinsta).performClick();
    Storage.shared(screen, "image/*");

    imageRow.findViewById(R.id.deleteinsta).performClick();
    // Confirming deletes the picture and removes its row, so the count drops from 2 to 1.
    Storage.yes();
    assertFalse(picture.exists());
    assertEquals(1, adapter.getItemCount());
    // After the first deletion the remaining video row sits at position 0.
    Storage.row(list, 0).findViewById(R.id.deleteinsta).performClick();
    Storage.yes();
    assertFalse(clip.exists());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.noimgwhatssvr).getVisibility());
    assertEquals(View.GONE, list.getVisibility());
  }
}
