/*
 * Runs the same delete and empty-state checks over the seven saved screens using four parallel
 * arrays. Each loop pass opens screen i with its own folder name, list id and empty-view id.
 * Assertion messages carry the folder name so a failure names the screen. Storage helpers create
 * files, pick list rows and answer the delete dialog.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import testing.Storage;

/** The delete and empty-state rules, the same on all seven saved screens. */
@RunWith(RobolectricTestRunner.class)
public class SavedScreensRulesTest {

  /**
   * The four arrays must keep the same length and order; entry i of each one belongs to the same
   * screen.
   */
  private static final Class<?>[] SCREENS = {VD_Insta_Saver.class, VD_Facebook_Saver.class,
      VD_Whatsapp_Saver.class, VD_MitDownFrag2.class, VD_MojDownFrag2.class, VD_RopoDownFrag2.class,
      VD_TwitDownFrag2.class};
  private static final String[] FOLDERS = {"Instagram", "Facebook", "Whatsapp", "Mitron", "Moj", "Roposo", "Twitter"};
  private static final int[] LISTS = {R.id.recyclerinstasvr, R.id.recyclerfacesvr, R.id.recyclerwhatssvr,
      R.id.recyclermit, R.id.recyclermoj, R.id.recyclerropo, R.id.recyclertwit};
  private static final int[] EMPTY = {R.id.noimginstasvr, R.id.noimgfacesvr, R.id.noimgwhatssvr,
      R.id.noimgmit, R.id.noimgmoj, R.id.noimgropo, R.id.noimgtwit};

  @SuppressWarnings("unchecked")
  private static Activity open(int i) {
    return Robolectric.setupActivity((Class<? extends Activity>) SCREENS[i]);
  }

  @Test
  public void noFolderShowsTheEmptyState() {
    // No saved folder is created in this test, so every screen opens with nothing to list and must
    // show its empty view.
    Storage.root();
    for (int i = 0; i < SCREENS.length; i++) {
      assertEquals(FOLDERS[i], View.VISIBLE, open(i).findViewById(EMPTY[i]).getVisibility());
    }
  }

  @Test
  public void noKeepsTheFileAndYesOnAFileAlreadyGoneKeepsTheRow() {
    for (int i = 0; i < SCREENS.length; i++) {
      File kept = Storage.put(Storage.saved(FOLDERS[i]), "k.jpg");
      Activity screen = open(i);
      RecyclerView list = screen.findViewById(LISTS[i]);

      // The negative answer must close the dialog, keep the file on disk and keep the single row.
      Storage.row(list, 0).findViewById(R.id.deleteinsta).performClick();
      assertFalse(Storage.answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
      assertTrue(FOLDERS[i], kept.exists());
      assertEquals(FOLDERS[i], 1, list.getAdapter().getItemCount());

      // The file is removed behind the screen's back; confirming the delete afterwards must still
      // close the dialog, and the test expects the row count to stay 1.
      kept.delete();
      Storage.row(list, 0).findViewById(R.id.deleteinsta).performClick();
      assertFalse(Storage.yes().isShowing());
      assertEquals(FOLDERS[i], 1, list.getAdapter().getItemCount());
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void returningAfterEveryFileWasDeletedElsewhereHidesTheGrid() {
    for (int i = 0; i < SCREENS.length; i++) {
      File gone = Storage.put(Storage.saved(FOLDERS[i]), "g.mp4");
      // buildActivity keeps the controller so that pause and resume can be driven after the file
      // is removed.
      ActivityController<? extends Activity> screen =
          Robolectric.buildActivity((Class<? extends Activity>) SCREENS[i]).setup();
      gone.delete();
      // The only file is gone by now, so the grid must be GONE and the empty view VISIBLE after
      // resuming; this only passes if the screen rereads its folder on resume.
      screen.pause().resume();
      assertEquals(FOLDERS[i], View.GONE, screen.get().findViewById(LISTS[i]).getVisibility());
      assertEquals(FOLDERS[i], View.VISIBLE, screen.get().findViewById(EMPTY[i]).getVisibility());
    }
  }
}
