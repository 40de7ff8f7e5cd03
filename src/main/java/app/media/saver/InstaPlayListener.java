package app.media.saver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the bound file in an external viewer as MP4 video. The intent data is the file's
 * FileProvider content URI.
 */
public class InstaPlayListener implements View.OnClickListener {

    public final InstaSaverAdapter adapter;
    public final File file;

    public InstaPlayListener(InstaSaverAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Uri videoURI = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoURI, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(intent);
    }
}
