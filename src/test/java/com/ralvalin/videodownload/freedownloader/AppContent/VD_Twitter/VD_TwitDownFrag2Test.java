/*
 * Runs the shared saved-files scenario on the Twitter downloads screen, passing the Twitter folder
 * name and the list and no-image view ids that the scenario checks while listing, playing, sharing
 * and deleting.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_TwitDownFrag2Test {

  @Test
  public void listsPlaysSharesAndDeletesSavedTwitterFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_TwitDownFrag2.class, "Twitter", R.id.recyclertwit, R.id.noimgtwit);
  }
}
