/*
 * Shows saved files as cards in a RecyclerView and loads a Glide thumbnail for .mp4 files. Each
 * bind wires the thumbnail to InstaPlayListener, share to InstaShareListener and delete to
 * InstaDeleteListener. All three hold this adapter and read its activity and videoFiles. The
 * delete listener also removes entries from that list and refreshes the adapter, and getItemCount
 * reads the same list.
 */
package app.media.saver;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Insta_Saver;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

public class InstaSaverAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Held by reference, so the caller's list shrinks when delete listeners remove from it.
     */
    public ArrayList<File> videoFiles;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstaViewHolder viewHolder = (InstaViewHolder) holder;
        File file = videoFiles.get(position);
        // The match is case-sensitive, so ".MP4" is not matched; other files get no thumbnail load
        // and no card change in this bind.
        if (file.getAbsolutePath().endsWith(".mp4")) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(70, 70);
            RequestManager controller = Glide.with(activity);
            // apply the 70x70 options to the image loader
            synchronized (controller) {
                // Defaults set here apply to later loads through this RequestManager, which Glide
                // ties to the activity.
                controller.setDefaultRequestOptions(requestOptions);
            }
            RequestBuilder<Drawable> requestBuilder = controller.load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.ALL);
            // The per-request 300x200 size overrides the 70x70 default for this load; ALL keeps
            // both source and decoded data in the disk cache.
            requestBuilder.override(300, 200).into(viewHolder.thumbnail);
            viewHolder.imageCard.setVisibility(View.GONE);
            viewHolder.videoCard.setVisibility(View.VISIBLE);
        }
        // New listeners each bind, so a recycled holder acts on its current file and position.
        viewHolder.thumbnail.setOnClickListener(new InstaPlayListener(InstaSaverAdapter.this, file));
        viewHolder.shareButton.setOnClickListener(new InstaShareListener(InstaSaverAdapter.this, file));
        viewHolder.deleteButton.setOnClickListener(new InstaDeleteListener(InstaSaverAdapter.this, file, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; viewType is
        // unused, so every row shares one layout.
        View itemLayout = LayoutInflater.from(activity).inflate(R.layout.vd_instadownfrag2item, parent, false);

        return new InstaViewHolder(itemLayout);

    }

    public class InstaViewHolder extends RecyclerView.ViewHolder {
        public CardView videoCard, imageCard;
        public ImageView thumbnail;
        public ImageView shareButton, deleteButton;

        public InstaViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder; an id absent from the layout leaves its field
            // null.
            thumbnail = itemView.findViewById(R.id.savedvideoinsta);
            videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = itemView.findViewById(R.id.cardViewImageMedia);
            shareButton = itemView.findViewById(R.id.shareinsta);
            deleteButton = itemView.findViewById(R.id.deleteinsta);

        }
    }

    public InstaSaverAdapter(VD_Insta_Saver vd_insta_saver, ArrayList<File> videoFiles) {
        this.activity = vd_insta_saver;
        this.videoFiles = videoFiles;

    }

    @Override
    public int getItemCount() {
        return videoFiles.size();
    }
}
