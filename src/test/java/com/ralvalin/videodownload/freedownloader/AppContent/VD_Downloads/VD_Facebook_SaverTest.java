/*
 * Runs the shared Storage scenario of listing, playing, sharing and deleting against the Facebook
 * saved screen, with its folder, list id and empty-view id.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import com.ralvalin.videodownload.freedownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class VD_Facebook_SaverTest {

  @Test
  public void listsPlaysSharesAndDeletesSavedFacebookFiles() {
    Storage.listsPlaysSharesAndDeletes(VD_Facebook_Saver.class, "Facebook", R.id.recyclerfacesvr, R.id.noimgfacesvr);
  }
}
