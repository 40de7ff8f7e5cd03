/*
 * Click handler for a list item's delete button that first asks for confirmation in a dialog. On
 * Yes, it deletes the file from disk, removes the entry at the stored position from the adapter's
 * list and refreshes the list. When the list becomes empty, it shows the fragment's static
 * empty-state image and hides its static recycler view. Choosing No only closes the dialog.
 */
package app.video;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import debug.DebugLog;

import java.io.File;

public class DeleteVideoListener implements View.OnClickListener {

  public final VideoAdapter adapter;
  public final File file;
  /**
   * Index passed in when the row was bound, and later used as the entry removed from
   * adapter.files.
   */
  public final int position;

  public DeleteVideoListener(VideoAdapter adapter, File file, int itemPosition) {
    this.adapter = adapter;
    this.file = file;
    this.position = itemPosition;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
    builder.setTitle("Delete");
    builder.setMessage("Are You Sure Want To Delete?");
    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Uri uri = Uri.fromFile(file);
        // Rebuilds a File from the file URI's path, shadowing the field. The list changes only
        // when this file exists and delete returns true.
        final File file = new File(uri.getPath());
        if (file.exists()) {
          if (file.delete()) {
            adapter.files.remove(position);
            if (adapter.files.size() == 0) {
              DebugLog.logWithSize(adapter.files, new StringBuilder("onClick: delete_img"), "pol_A3");
              VD_MitDownFrag2.emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
              VD_MitDownFrag2.emptyImage.setVisibility(View.VISIBLE);
              VD_MitDownFrag2.videoRecycler.setVisibility(View.GONE);
              adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();

            System.out.println("file Deleted :" + uri.getPath());
          } else {
            System.out.println("file not Deleted :" + uri.getPath());
          }
          // Logged after every attempt on a file that exists, whether or not the deletion
          // succeeded.
          DebugLog.logWithSize(adapter.files, new StringBuilder("onClick: delete_img"), "pol_A3-");
        }
       // The dialog closes in every case, including when the file no longer exists.
       paramDialogInterface.dismiss();
      }
    });

    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
      }
    });

    AlertDialog answerAlert = builder.create();
    answerAlert.show();


  }
}
