/*
 * Handles a tap on a row's delete button by asking for confirmation in an AlertDialog tied to the
 * adapter's activity. On Yes, it deletes the file from storage, drops the entry at the stored
 * position from the adapter's list and refreshes the list. When that leaves the list empty, it
 * hides the static RecyclerView of VD_MojDownFrag2 and shows its empty-state image in its place.
 * On No, or once the Yes path finishes, the dialog is dismissed.
 */
package app.download;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import debug.DebugLog;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;

public class DeleteVideoListener implements View.OnClickListener {
    public final File file;
    public final DownloadAdapter adapter;
    /**
     * Index the row had when it was bound; the Yes handler removes the list entry at this index.
     */
    public final int position;

    public DeleteVideoListener(final DownloadAdapter adapter, final File file, final int position) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.adapter.activity);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("Are You Sure Want To Delete?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Uri uri = Uri.fromFile(file);
                final File videoFile = new File(uri.getPath());
                if (videoFile.exists()) {
                    // The list entry is removed only when delete() reports success, so a failed
                    // delete leaves the list unchanged.
                    if (videoFile.delete()) {
                        adapter.videoFiles.remove(position);
                        if (adapter.videoFiles.size() == 0) {
                            StringBuilder emptyLog = DebugLog.prefix("onClick: delete_img");
                            DebugLog.logWithSize(adapter.videoFiles, emptyLog, "pol_A3");
                            VD_MojDownFrag2.emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
                            VD_MojDownFrag2.emptyImage.setVisibility(View.VISIBLE);
                            VD_MojDownFrag2.recyclerView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                        System.out.println("file Deleted :" + uri.getPath());
                    } else {
                        System.out.println("file not Deleted :" + uri.getPath());
                    }
                    StringBuilder deleteLog = new StringBuilder().append("onClick: delete_img");
                    DebugLog.logWithSize(adapter.videoFiles, deleteLog, "pol_A3-");
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.create().show();
    }
}
