/*
 * Opens a file in a video viewer when it is clicked. It builds a content URI for the file through
 * the app's FileProvider authority, sends an ACTION_VIEW intent typed video/mp4, and grants the
 * receiving app temporary read access to that URI.
 */
package app.ui.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class VideoOpenListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final File file;

    public VideoOpenListener(VideoAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // getUriForFile throws IllegalArgumentException if the file is outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(intent);
    }
}
