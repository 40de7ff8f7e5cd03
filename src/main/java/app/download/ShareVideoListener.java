/*
 * Sends a row's file to another app through the system share chooser, passing it as a content Uri
 * from FileProvider.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener
{
    public final File file;
    public final DownloadAdapter adapter;
    
    public ShareVideoListener(final DownloadAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }
    
    @Override
    public void onClick(final View view) {
        final File file = new File(this.file.getAbsolutePath());
        Log.e("pool", "onClick: =-=-=--=-=-=-=-=-=-" + file);
        // Uses the same authority string as OpenVideoListener, so both resolve through one
        // provider.
        final Uri uriForFile = FileProvider.getUriForFile(this.adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping the intent in createChooser shows the app picker each time instead of reusing a
        // default handler.
        this.adapter.activity.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
