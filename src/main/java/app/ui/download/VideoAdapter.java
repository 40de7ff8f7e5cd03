/*
 * RecyclerView adapter that shows a list of saved files, inflating one item layout per row and
 * binding each file's thumbnail and buttons. Rows for .mp4 files get a Glide thumbnail, and their
 * video card is shown instead of the image card. Each bind attaches new listeners that carry this
 * adapter and the row's file: the thumbnail opens the file, share sends it, and delete asks for
 * confirmation, then edits the files list and notifies this adapter itself.
 */
package app.ui.download;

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
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    /**
     * Context used for inflation, for Glide, and by the listeners for dialogs and intents.
     */
    public Activity activity;
    /**
     * Backing list, held by reference; DeleteClickListener removes entries from it directly, and
     * getItemCount reads its size.
     */
    public ArrayList<File> files;

    public VideoAdapter(VD_RopoDownFrag2 activity,ArrayList<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.vd_instadownfrag2item,parent,false);
        return new VideoHolder(view);
    }
    // Holds the views of each item
    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView videoThumbnail,shareButton,deleteButton;
        public CardView imageCard,videoCard;
        public VideoHolder(View itemView) {
            super(itemView);

            videoThumbnail = itemView.findViewById(R.id.savedvideoinsta);
            videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = itemView.findViewById(R.id.cardViewImageMedia);
            shareButton = itemView.findViewById(R.id.shareinsta);
            deleteButton = itemView.findViewById(R.id.deleteinsta);
        }
    }
    // Assign data to its views
    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        File file = files.get(position);

        // Only paths ending in .mp4 are loaded; for any other file this bind sets neither the
        // thumbnail nor the visibility of either card.
        if (file.getAbsolutePath().endsWith(".mp4")){
            RequestOptions requestOption = new RequestOptions()

                    .override(70, 70);
            RequestManager requestManager = Glide.with(activity);
            // The default options ask for a 70x70 size, but the override(300, 200) on this request
            // takes precedence for this load.
            requestManager.setDefaultRequestOptions(requestOption);
            requestManager.load(file.getAbsolutePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(300, 200)
                    .into(holder.videoThumbnail);
            holder.imageCard.setVisibility(View.GONE);
            holder.videoCard.setVisibility(View.VISIBLE);
        }
        holder.videoThumbnail.setOnClickListener(new VideoOpenListener(this,file));
        holder.shareButton.setOnClickListener(new VideoShareListener(this,file));
        // The position is fixed into the listener at bind time.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,file,position));
    }
    // Number of items to show
    @Override
    public int getItemCount() {
        return files.size();
    }
}
