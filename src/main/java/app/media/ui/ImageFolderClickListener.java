/*
 * Saves one image when its save button is clicked. It builds a fixed subfolder path under the
 * public Downloads directory, creates the folder if it is missing, and passes the file's absolute
 * path to the adapter's copyFileTree.
 */
package app.media.ui;

import android.os.Environment;
import android.view.View;

import java.io.File;

public class ImageFolderClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final File file;

    public ImageFolderClickListener(ImageAdapter imageAdapter, File file) {
        this.adapter = imageAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        String targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Whatsapp";
        File targetFolder = new File(targetDir);
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }
        adapter.copyFileTree(this.file.getAbsolutePath(), targetDir);
    }
}
