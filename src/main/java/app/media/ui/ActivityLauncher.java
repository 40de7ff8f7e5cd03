/*
 * Holds a navigation step for later: when onAction runs, it starts the stored intent from the
 * stored image screen, then finishes that screen so it leaves the back stack.
 */
package app.media.ui;

import android.content.Intent;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp.VD_ImageFrag1;

import ads.ActionCallback;

public class ActivityLauncher implements ActionCallback {
    public final VD_ImageFrag1 fragment;
    public final Intent intent;

    public ActivityLauncher(VD_ImageFrag1 fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        this.fragment.startActivity(this.intent);
        this.fragment.finish();
    }
}
