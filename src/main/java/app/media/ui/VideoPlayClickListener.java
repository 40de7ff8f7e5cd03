/*
 * Opens one video in an external player when its thumbnail is tapped. The file is turned into a
 * content URI through the app's FileProvider authority and sent as ACTION_VIEW with the video/mp4
 * type.
 */
package app.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class VideoPlayClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final File file;

    public VideoPlayClickListener(VideoAdapter videoAdapter, File file) {
        this.adapter = videoAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Log.e("pool", "onClick: =----------========" + this.file.getAbsolutePath());
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths set
        // up for this authority.
        Uri uri = FileProvider.getUriForFile(this.adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", this.file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        // Gives the receiving player temporary read access to the content URI; without it the
        // player could not open the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.adapter.activity.startActivity(intent);
    }
}
