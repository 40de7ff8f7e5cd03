/*
 * Keeps the references given at construction and reads the selection only on click, so whatever
 * the list holds at tap time decides which app opens.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import adapters.AppListAdapter;
import ads.AppItem;

/**
 * Opens the app the more-apps dialog shows (the first of the selection) by the promo grid's rule,
 * then closes the dialog.
 */
public class MoreAppDownloadListener implements View.OnClickListener {
    public Activity activity;
    public ArrayList<AppItem> selection;
    public Dialog dialog;

    public MoreAppDownloadListener(Activity activity, ArrayList<AppItem> selection, Dialog dialog) {
        this.activity = activity;
        this.selection = selection;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // selection must hold at least one item, or get(0) throws IndexOutOfBoundsException and
        // the dialog stays open.
        AppListAdapter.openApp(activity, selection.get(0));
        dialog.dismiss();
    }
}
