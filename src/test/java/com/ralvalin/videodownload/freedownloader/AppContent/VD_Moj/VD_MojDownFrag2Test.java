/*
 * Runs the shared saved-files scenario on the Moj downloads screen, passing the Moj folder name
 * and the list and no-image view ids that the scenario checks while listing, playing, sharing and
 * deleting.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_MojDownFrag2Test {

  @Test
  public void listsPlaysSharesAndDeletesSavedMojFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_MojDownFrag2.class, "Moj", R.id.recyclermoj, R.id.noimgmoj);
  }
}
