/*
 * Feeds a RecyclerView from a list of downloaded files, inflating one card layout per row. Binding
 * a row loads a Glide thumbnail for .mp4 files and attaches three click handlers built from that
 * row's file: OpenVideoListener plays it, ShareVideoListener sends it through a chooser and
 * DeleteVideoListener removes it. The handlers read activity and videoFiles back from this
 * adapter, so both fields are shared with them. The delete handler edits videoFiles in place.
 */
package app.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    public Activity activity;
    /**
     * Shared with DeleteVideoListener, which removes entries from it directly; getItemCount
     * returns its current size.
     */
    public ArrayList<File> videoFiles;

    public DownloadAdapter(final VD_MojDownFrag2 activity, final ArrayList<File> videoFiles) {
        this.activity = activity;
        this.videoFiles = videoFiles;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.vd_instadownfrag2item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.videoFiles.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        File file = this.videoFiles.get(n);
        String absolutePath = file.getAbsolutePath();
        // Only paths ending in .mp4 get a thumbnail and the card switch; other files keep whatever
        // card visibility the inflated or recycled view already had.
        if (absolutePath.endsWith(".mp4")) {
            final RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(70, 70);
            final RequestManager requestManager = Glide.with(this.activity);
            requestManager.setDefaultRequestOptions(requestOptions);
            // The per-request override(300, 200) takes precedence over the 70x70 default set just
            // above, so thumbnails are requested at 300 by 200.
            requestManager.load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(300, 200).into(viewHolder.savedVideoView);
            viewHolder.imageCard.setVisibility(View.GONE);
            viewHolder.videoCard.setVisibility(View.VISIBLE);
        }
        viewHolder.savedVideoView.setOnClickListener(new OpenVideoListener(this, file));
        viewHolder.shareButton.setOnClickListener(new ShareVideoListener(this, file));
        // n is captured now and becomes the removal index when this row's delete is confirmed.
        viewHolder.deleteButton.setOnClickListener(new DeleteVideoListener(this, file, n));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView savedVideoView;
        public ImageView shareButton;
        public ImageView deleteButton;
        public CardView videoCard;
        public CardView imageCard;

        public ViewHolder(final View view) {
            super(view);
            this.savedVideoView = (ImageView) view.findViewById(R.id.savedvideoinsta);
            this.videoCard = (CardView) view.findViewById(R.id.cardViewVideoMedia);
            this.imageCard = (CardView) view.findViewById(R.id.cardViewImageMedia);
            this.shareButton = (ImageView) view.findViewById(R.id.shareinsta);
            this.deleteButton = (ImageView) view.findViewById(R.id.deleteinsta);
        }
    }
}
