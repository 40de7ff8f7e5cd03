/*
 * RecyclerView adapter over a list of files, which it shares by reference with the listeners it
 * creates. Binding a row loads a Glide thumbnail for .mp4 files and attaches open, share and
 * delete listeners for that row's file. The delete listener removes entries from files and calls
 * notifyDataSetChanged on this adapter, so the list must be mutable.
 */
package app.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

  public Activity activity;
  /**
   * The same list object the caller passed in. DeleteVideoListener removes from it directly, and
   * getItemCount reads its size.
   */
  public ArrayList<File> files;


  public VideoAdapter( VD_MitDownFrag2 filesActivity, ArrayList<File> files) {
    // This assignment compiles only because VD_MitDownFrag2 is an Activity. Dialogs, Glide and
    // intents all use it as their context.
    this.activity = filesActivity;
    this.files = files;
  }

  @NonNull
  @Override
  public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(activity)
            .inflate(R.layout.vd_instadownfrag2item, parent, false);
    return new VideoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull VideoAdapter.VideoViewHolder holder, int position) {

    File file = files.get(position);

    // Only paths ending in .mp4 load a thumbnail and switch the image card off and the video card
    // on. For other files, those views are left as they were.
    if (file.getAbsolutePath().endsWith(".mp4")) {
      RequestOptions options = new RequestOptions();
      // These defaults apply to the RequestManager for the whole activity. The per-request
      // override(300,200) below takes precedence over this 70x70 size.
      options.override(70, 70);
      RequestManager requestManager = Glide.with(activity);
      synchronized (requestManager) {
        requestManager.setDefaultRequestOptions(options);
      }
      requestManager.load(file.getAbsolutePath())
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .override(300,200)
              .into(holder.thumbnail);
      holder.imageCard.setVisibility(View.GONE);
      holder.videoCard.setVisibility(View.VISIBLE);
    }
    holder.thumbnail.setOnClickListener(new OpenVideoListener(VideoAdapter.this, file));
    holder.shareButton.setOnClickListener(new ShareVideoListener(VideoAdapter.this, file));
    // The position is the bind-time index that the delete listener later removes from files.
    holder.deleteButton.setOnClickListener(new DeleteVideoListener(VideoAdapter.this, file,position));
  }

  @Override
  public int getItemCount() {
    return files.size();
  }

  /**
   * Inner holder that looks up the row's views once for each inflated vd_instadownfrag2item
   * layout, so binding does not search the view tree again.
   */
  public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public CardView videoCard, imageCard;
    public ImageView shareButton, deleteButton;

    public VideoViewHolder(@NonNull View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.savedvideoinsta);
      videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
      imageCard = itemView.findViewById(R.id.cardViewImageMedia);
      shareButton = itemView.findViewById(R.id.shareinsta);
      deleteButton = itemView.findViewById(R.id.deleteinsta);
    }
  }
}
