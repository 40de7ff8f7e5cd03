/*
 * Opens a row's file in an external video player when it is tapped.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenVideoListener implements View.OnClickListener
{
    public final File file;
    public final DownloadAdapter adapter;
    
    public OpenVideoListener(final DownloadAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }
    
    @Override
    public void onClick(final View view) {
        // The authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException unless a matching provider is declared.
        final Uri uri = FileProvider.getUriForFile(this.adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", this.file);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        // Lets the receiving player read the content Uri, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.adapter.activity.startActivity(intent);
    }
}
