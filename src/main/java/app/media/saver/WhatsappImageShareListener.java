package app.media.saver;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class WhatsappImageShareListener implements View.OnClickListener {

    public final WhatsappSaverAdapter adapter;
    public final File file;

    public WhatsappImageShareListener(WhatsappSaverAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        String path = file.getAbsolutePath();
        File mediaFile = new File(path);
        Log.e("pool", "onClick: =-=-=--=-=-=-=-=-=-"+mediaFile );

        // The authority is the package name plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", mediaFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
