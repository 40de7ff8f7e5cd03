/*
 * Binds each saved File into the shared item layout, and an .mp4 gets a Glide thumbnail in the
 * video card. Every row gets three listeners. Play opens the file as a FileProvider content URI
 * with read permission. Share sends that URI through a chooser. Delete confirms, removes the file
 * from disk and list, and switches the Twitter screen's static views to the empty state once the
 * list is empty.
 */
package twitter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved Twitter files with play, share and delete, as app.video.VideoAdapter does.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public Activity activity;
    public ArrayList<File> files;

    /**
     * The screen serves for inflation, Glide, FileProvider and dialogs. The list is kept by
     * reference, so removals here change the caller's list.
     */
    public MediaAdapter(VD_TwitDownFrag2 activity, ArrayList<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.vd_instadownfrag2item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        final File file = files.get(position);
        // Case-sensitive suffix test on the full path: a.mp4 matches, a.MP4 does not.
        if (file.getAbsolutePath().endsWith(".mp4")) {
            RequestManager requestManager = Glide.with(activity);
            // The 70x70 default is set on the RequestManager, but this request's own 300x200
            // override applies to the thumbnail.
            requestManager.setDefaultRequestOptions(new RequestOptions().override(70, 70));
            requestManager.load(file.getAbsolutePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(300, 200)
                    .into(holder.thumbnail);
            holder.imageCard.setVisibility(View.GONE);
            holder.videoCard.setVisibility(View.VISIBLE);
        }
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", file), "video/mp4");
                // Without this flag the receiving player cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = FileProvider.getUriForFile(activity, "com.ralvalin.videodownload.freedownloader" + ".fileprovider", new File(file.getAbsolutePath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(intent, "Share with"));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete");
                builder.setMessage("Are You Sure Want To Delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts to a file URI and back to a path, which names the same location
                        // as file.
                        File target = new File(Uri.fromFile(file).getPath());
                        // The list changes only when the file existed and delete succeeded.
                        // Otherwise the dialog just closes and the row stays.
                        if (target.exists() && target.delete()) {
                            files.remove(position);
                            // When the last file goes, the static views of VD_TwitDownFrag2 show
                            // the empty icon and hide the list, so those statics must be set by
                            // then.
                            if (files.size() == 0) {
                                VD_TwitDownFrag2.noImageIcon.setImageResource(R.drawable.ic_baseline_not_interested);
                                VD_TwitDownFrag2.noImageIcon.setVisibility(View.VISIBLE);
                                VD_TwitDownFrag2.twitRecycler.setVisibility(View.GONE);
                            }
                            // A full refresh rebinds every row, giving each listener a fresh
                            // position.
                            notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, shareButton, deleteButton;
        public CardView videoCard, imageCard;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.savedvideoinsta);
            videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = itemView.findViewById(R.id.cardViewImageMedia);
            shareButton = itemView.findViewById(R.id.shareinsta);
            deleteButton = itemView.findViewById(R.id.deleteinsta);
        }
    }
}
