package app.media.saver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the bound file in an external viewer as MP4 video. The intent data is the file's plain
 * absolute path, not a content URI.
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
        Uri videoURI = Uri.parse(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoURI, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(intent);
    }
}
