/*
 * Each click starts a view intent for the stored URL. No handler check is made, so if no app
 * handles the URL, startActivity throws ActivityNotFoundException.
 */
package splashlisteners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The button of the update / install dialog: opens the URL the config gave.
 */
public class UpdateClickListener implements View.OnClickListener {
    public Activity activity;
    public String url;

    public UpdateClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
