/*
 * Opens the bound video file in another app. On click it builds a content URI through the app's
 * FileProvider and starts an ACTION_VIEW intent from the adapter's activity.
 */
package app.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenVideoListener implements View.OnClickListener {

  public final VideoAdapter adapter;
  public final File file;

  public OpenVideoListener(VideoAdapter adapter, File file) {
    this.adapter = adapter;
    this.file = file;
  }

  @Override
  public void onClick(View v) {
    // The data Uri is the file's FileProvider content URI, and the type is always video/mp4.
    Uri uri = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file);

      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setDataAndType(uri, "video/mp4");
      // This grant lets the receiving app read the content URI, which it could not open from a
      // plain file path.
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      adapter.activity.startActivity(i);
  }
}
