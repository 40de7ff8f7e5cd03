package app.download;

import android.app.Activity;
import android.content.Intent;

import ads.ActionCallback;

/**
 * Holds an intent and starts it from the fragment only when onAction is called.
 */
public class ActivityStarter implements ActionCallback {
    public final Intent intent;
    public final Activity fragment;

    public ActivityStarter(Activity fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        this.fragment.startActivity(this.intent);
    }
}
