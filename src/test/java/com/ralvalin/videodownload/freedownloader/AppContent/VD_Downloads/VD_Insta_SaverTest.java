/*
 * Runs the shared Storage scenario of listing, playing, sharing and deleting against the Instagram
 * saved screen, with its folder, list id and empty-view id.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_Insta_SaverTest {

  @Test
  public void listsPlaysSharesAndDeletesSavedInstagramFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_Insta_Saver.class, "Instagram", R.id.recyclerinstasvr, R.id.noimginstasvr);
  }
}
