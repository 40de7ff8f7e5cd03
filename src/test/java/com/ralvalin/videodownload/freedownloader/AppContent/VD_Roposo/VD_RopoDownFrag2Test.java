/*
 * Runs the shared saved-files scenario on the Roposo downloads screen, passing the Roposo folder
 * name and the list and no-image view ids that the scenario checks while listing, playing, sharing
 * and deleting.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_RopoDownFrag2Test {

  @Test
  public void listsPlaysSharesAndDeletesSavedRoposoFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_RopoDownFrag2.class, "Roposo", R.id.recyclerropo, R.id.noimgropo);
  }
}
