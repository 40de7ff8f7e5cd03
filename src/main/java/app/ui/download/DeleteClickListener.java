/*
 * Click handler for a saved-video row's delete button. It shows a Yes/No confirmation dialog on
 * the adapter's activity. On Yes it deletes the file from disk, removes the row's entry from the
 * adapter's shared files list and refreshes the list. When the list becomes empty, it hides the
 * fragment's static recycler view and shows the placeholder image in its place. On No, the dialog
 * simply closes.
 */
package app.ui.download;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {

     public final VideoAdapter adapter;
     public final File file;
     /**
      * Row index captured when the row was bound; after a successful delete it is used as it
      * stands to remove the entry from adapter.files.
      */
     public final  int position;

    public DeleteClickListener(VideoAdapter adapter, File file, int i) {
        this.adapter = adapter;
        this.file = file;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);

        builder.setTitle("Delete")
                .setMessage("Are You Sure Want To Delete?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String filePath = file.getAbsolutePath();
                        // The path goes through a file Uri and back, giving a File for the same
                        // path; this local shadows the field.
                        Uri uri = Uri.fromFile(new File(filePath));
                        File file = new File(uri.getPath());
                        // If the file is already gone, the list is left unchanged and nothing is
                        // logged, but the dialog still closes.
                        if (file.exists()) {
                            // The list entry is removed only when delete() succeeds, so a failed
                            // delete leaves the row in place.
                            if (file.delete()) {

                                adapter.files.remove(position);
                                // Example: deleting the only remaining file leaves size 0, which
                                // sets the not-interested placeholder image, shows it and hides
                                // the list.
                                if (adapter.files.size() == 0) {
                                    Log.e("pol_A3", "onClick: delete_img" + adapter.files);
                                    VD_RopoDownFrag2.noImageView.setImageResource(R.drawable.ic_baseline_not_interested);
                                    VD_RopoDownFrag2.noImageView.setVisibility(View.VISIBLE);
                                    VD_RopoDownFrag2.recyclerView.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.notifyDataSetChanged();
                                System.out.println("file Deleted :" + uri.getPath());
                            } else {
                                System.out.println("file not Deleted :" + uri.getPath());
                            }
                            Log.e("pol_A3-", "onClick: delete_img" + adapter.files);

                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .create()
                .show();
    }
}
