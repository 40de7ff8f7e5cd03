package app.download;

import android.content.Intent;

import app.callback.ActionCallback;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojFrag1;

/**
 * Holds an intent and starts it from the fragment only when onAction is called.
 */
public class ActivityStarter implements ActionCallback {
    public final Intent intent;
    public final VD_MojFrag1 fragment;

    public ActivityStarter(VD_MojFrag1 fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        this.fragment.startActivity(this.intent);
    }
}
