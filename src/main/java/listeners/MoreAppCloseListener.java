/*
 * Each click dismisses the dialog given at construction. Dismissing a dialog that is already
 * closed has no further effect.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes the more-apps dialog.
 */
public class MoreAppCloseListener implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;

    public MoreAppCloseListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
