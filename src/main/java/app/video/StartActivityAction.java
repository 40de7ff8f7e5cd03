package app.video;

import android.content.Intent;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitFrag1;

import ads.ActionCallback;

/**
 * Defers launching the intent until onAction(). The fragment must be attached then, or startActivity
 * throws.
 */
public class StartActivityAction implements ActionCallback {
  public final VD_MitFrag1 fragment;
  public final Intent intent;

  public StartActivityAction(VD_MitFrag1 frag, Intent intent) {
    fragment = frag;
    this.intent = intent;
  }

  @Override
  public void onAction() {
    fragment.startActivity(intent);
  }
}
