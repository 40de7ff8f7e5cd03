package app.video;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener {

  public final VideoAdapter adapter;
  public final File file;

  public ShareVideoListener( VideoAdapter adapter, File file) {
    this.adapter = adapter;
    this.file = file;
  }

  @Override
  public void onClick(View v) {
    String url = file.getAbsolutePath();
    File file = new File(url);
    Log.e("pool", "onClick: =-=-=--=-=-=-=-=-=-"+file );
    // getUriForFile throws if the file lies outside the paths this provider is configured to
    // share.
    Uri videoURI = FileProvider.getUriForFile(adapter.activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("video/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share with"));

  }
}
