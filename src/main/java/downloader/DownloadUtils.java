/*
 * Static members hold process-wide state. baseDir is a folder under the public Downloads
 * directory, and dialog keeps one ProgressDialog that is reused across calls. Only
 * isNetworkAvailable needs an instance, because it asks the stored activity for the connectivity
 * service.
 */
package downloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Shared helpers of the downloader screens: the save folder, toasts, the store link, the network
 * check and one "Please wait" dialog.
 */
public class DownloadUtils {
    public static File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Download(vd)");
    public static ProgressDialog dialog;
    public final Activity activity;

    public DownloadUtils(Activity activity) {
        this.activity = activity;
    }

    public static void init() {
        // Recomputes the folder and creates it with any missing parents when it is absent. An
        // existing folder is left as is.
        baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Download(vd)");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so being offline gives
        // false instead of throwing.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialog(Activity activity) {
        // The dialog is built once with the first activity passed, then reused. Later calls only
        // show it again, even for another activity, until resetDialog clears it.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Please wait");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public static void dismissDialog() {
        // Does nothing when no dialog has been built yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void resetDialog() {
        dialog = null;
    }
}
