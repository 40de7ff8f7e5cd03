/*
 * Asks the user to confirm, then deletes one saved file from disk and from a
 * WhatsappSaverAdapter's list. The listener fixes the file and its list index when it is built.
 * The Yes handler deletes by path and then removes by index, so both must refer to the same entry.
 * When the list becomes empty, it swaps the screen's static recycler view for its empty-state
 * image.
 */
package app.media.saver;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Whatsapp_Saver;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;

public class WhatsappDeleteListener implements View.OnClickListener {

    public final WhatsappSaverAdapter adapter;
    public final File file;
    /**
     * Index into adapter.videoFiles captured when built; remove(position) drops whatever entry
     * sits there when Yes is tapped.
     */
    public final int position;

    public WhatsappDeleteListener(WhatsappSaverAdapter adapter, File file, int position) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing changes on this tap; deletion waits for the Yes button below.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are You Sure Want To Delete?");
        DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uri.fromFile encodes the path, so getPath() gives it back whole, even with a
                // '?' or '#' in it.
                Uri download_image_fileUri = Uri.fromFile(file);

                File image_fileDelete = new File(download_image_fileUri.getPath());
                // A path that no longer exists skips all changes and only closes the dialog.
                if (image_fileDelete.exists()) {
                    // The list entry goes only after the file is gone, so a failed delete leaves
                    // both as they were.
                    if (image_fileDelete.delete()) {

                        // remove(int) works by index, not by File value, and shifts later entries
                        // down by one.
                        adapter.videoFiles.remove(position);
                        // Zero left means the last file went, so the screen's static views switch
                        // from the list to the empty image.
                        if (adapter.videoFiles.size() == 0) {
                            Log.e("pol_A3", "onClick: delete_img" + adapter.videoFiles.size());
                            VD_Whatsapp_Saver.emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
                            VD_Whatsapp_Saver.emptyImage.setVisibility(View.VISIBLE);
                            VD_Whatsapp_Saver.recyclerView.setVisibility(View.GONE);
                            // refresh the list
                            adapter.notifyDataSetChanged();

                            //showing the image in empty page after deleting the last image in folder
                        }
                        // Tells the adapter its whole data set changed, so visible rows are
                        // rebound against the shifted list.
                        adapter.notifyDataSetChanged();

                        System.out.println("file Deleted :" + download_image_fileUri.getPath());
                    } else {
                        System.out.println("file not Deleted :" + download_image_fileUri.getPath());
                    }
                    Log.e("pol_A3-", "onClick: delete_img" + adapter.videoFiles.size());
                }
                dialog.dismiss();

            }
        };
        alertDialogBuilder.setPositiveButton("Yes", yesClickListener);
        DialogInterface.OnClickListener noClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // No only closes the dialog; file and list stay untouched.
        alertDialogBuilder.setNegativeButton("No", noClickListener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
