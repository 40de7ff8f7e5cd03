package app.ui.download;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class VideoShareListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final File file;

    public VideoShareListener(VideoAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        String filePath = file.getAbsolutePath();
        File sharedFile = new File(filePath);
        Log.e("pool", "onClick: =-=-=--=-=-=-=-=-=-"+sharedFile );
        // Like the open listener, this depends on the file lying under a path that the provider
        // exposes.
        Uri uri = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", sharedFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
