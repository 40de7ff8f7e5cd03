/*
 * Binds each File of videoFiles into the shared saved-media item, which holds both a video card
 * and an image card. The file's suffix picks which card shows and which listeners are set. Videos
 * get a Glide thumbnail with play, share and delete. Other files load into the picture view with
 * image share and delete. Every listener receives this adapter and the file, and delete also gets
 * the bound position, so the listeners work on the adapter's list directly.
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

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Whatsapp_Saver;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved WhatsApp files from videoFiles: an .mp4 in the video card, anything else in the
 * image card. The delete listeners remove entries from this same list.
 */
public class WhatsappSaverAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<File> videoFiles;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WhatsappViewHolder.
        WhatsappViewHolder viewHolder = (WhatsappViewHolder) holder;
        File file = videoFiles.get(position);
        // The test is case-sensitive on the full path, so clip.mp4 counts as a video but clip.MP4
        // goes to the image branch.
        if (file.getAbsolutePath().endsWith(".mp4")) {
            RequestOptions requestOptions = new RequestOptions();
            // The 70x70 size becomes this RequestManager's default, but the request below sets its
            // own 300x200 override, which applies to this load.
            requestOptions.override(70, 70);
            RequestManager controller = Glide.with(activity);
            controller.setDefaultRequestOptions(requestOptions);
            // DiskCacheStrategy.ALL keeps both the source and the decoded frame in Glide's disk
            // cache, so rebinding a row skips extracting the frame again.
            RequestBuilder<Drawable> requestBuilder = controller.load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.override(300, 200).into(viewHolder.thumbnail);
            // Rows are recycled, so both cards' visibility is set on every bind.
            viewHolder.imageCard.setVisibility(View.GONE);
            viewHolder.videoCard.setVisibility(View.VISIBLE);
            viewHolder.thumbnail.setOnClickListener(new WhatsappPlayListener(WhatsappSaverAdapter.this, file));
            viewHolder.shareButton.setOnClickListener(new WhatsappShareListener(WhatsappSaverAdapter.this, file));
            // The index is fixed at bind time; the delete listener gets that number, not the
            // file's later place in the list.
            viewHolder.deleteButton.setOnClickListener(new WhatsappDeleteListener(WhatsappSaverAdapter.this, file, position));
        } else {
            Glide.with(activity).load(file.getAbsolutePath()).into(viewHolder.picture);
            viewHolder.videoCard.setVisibility(View.GONE);
            viewHolder.imageCard.setVisibility(View.VISIBLE);
            // Image rows get share and delete only; no play listener is set in this branch.
            viewHolder.shareButton.setOnClickListener(new WhatsappImageShareListener(WhatsappSaverAdapter.this, file));
            viewHolder.deleteButton.setOnClickListener(new WhatsappDeleteLogListener(WhatsappSaverAdapter.this, file, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View itemLayout = LayoutInflater.from(activity).inflate(R.layout.vd_instadownfrag2item, parent, false);

        return new WhatsappViewHolder(itemLayout);
    }

    /**
     * Looks up the item views once per row. The Twitter list inflates the same layout and uses the
     * same ids.
     */
    public class WhatsappViewHolder extends RecyclerView.ViewHolder {
        public CardView videoCard, imageCard;
        public ImageView thumbnail, picture;
        public ImageView shareButton, deleteButton;

        public WhatsappViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.savedvideoinsta);
            picture = itemView.findViewById(R.id.imageViewImageMedia);
            videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = itemView.findViewById(R.id.cardViewImageMedia);
            shareButton = itemView.findViewById(R.id.shareinsta);
            deleteButton = itemView.findViewById(R.id.deleteinsta);
        }
    }

    /**
     * The saver screen serves as the activity for inflation, Glide and the listeners. The list is
     * kept by reference, so the screen and the listeners share it.
     */
    public WhatsappSaverAdapter(VD_Whatsapp_Saver vd_whatsapp_saver, ArrayList<File> videoFiles) {
        this.activity = vd_whatsapp_saver;
        this.videoFiles = videoFiles;
    }

    @Override
    public int getItemCount() {
        return videoFiles.size();
    }
}
