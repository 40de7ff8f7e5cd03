package app.download;

import android.app.Activity;
import android.content.Intent;

import ads.ActionCallback;

/**
 * Holds an intent and starts it from the activity only when onAction is called.
 */
public class ActivityStarter implements ActionCallback {
    public final Intent intent;
    public final Activity activity;

    public ActivityStarter(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        this.activity.startActivity(this.intent);
    }
}
