package app.ui.download;

import android.content.Intent;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;

import ads.ActionCallback;

/**
 * ActionCallback that launches the stored intent from the fragment when onAction() runs.
 */
public class ActivityStarter implements ActionCallback {

    public final VD_RopoFrag1 fragment;
    public final Intent intent;

    public ActivityStarter(VD_RopoFrag1 frag,Intent intent) {
        this.fragment = frag;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        fragment.startActivity(intent);
    }
}
