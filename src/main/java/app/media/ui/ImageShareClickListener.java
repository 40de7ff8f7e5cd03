/*
 * Shares one image through the system chooser. The file is turned into a content URI through the
 * app's FileProvider authority and sent as an ACTION_SEND stream with an image MIME type.
 */
package app.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageShareClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final File file;

    public ImageShareClickListener(ImageAdapter imageAdapter, File file) {
        this.adapter = imageAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        String absolutePath = this.file.getAbsolutePath();
        // Builds a new File from the absolute path; it points to the same place as the stored
        // file.
        File sharedFile = new File(absolutePath);
        Log.e("pool", "onClick: =-=-=--=-=-=-=-=-=-" + sharedFile);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths set
        // up for this authority, and nothing here catches it.
        Uri uri = FileProvider.getUriForFile(this.adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", sharedFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.activity.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
