/*
 * Runs the shared Storage scenario of listing, playing, sharing and deleting against the Mitron
 * saved screen, with its folder, list id and empty-view id.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_MitDownFrag2Test {

  @Test
  public void listsPlaysSharesAndDeletesSavedMitronFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_MitDownFrag2.class, "Mitron", R.id.recyclermit, R.id.noimgmit);
  }
}
