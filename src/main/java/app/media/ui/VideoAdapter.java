/*
 * Binds a list of video files to RecyclerView rows, loading .mp4 thumbnails with Glide. Each row
 * gets listeners to play, save and share its file. Saving goes through copyFileTree, which skips
 * targets that already exist and hands single files to copyFile, and each outcome is shown as a
 * toast. While binding, the adapter also sets the visibility of the host screen's static
 * empty-state icon and list.
 */
package app.media.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp.VD_VideoFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Hosting screen. Glide, toasts and the play and share listeners all use it as their Context.
     */
    public Activity activity;
    /**
     * Backing list, stored as passed in; its size is the item count and its order fixes each row's
     * position.
     */
    public ArrayList<File> files;

    /**
     * Keeps the thumbnail and the two button views of one row so that binding does not look them
     * up again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.videoitem);
            downloadButton = (ImageView) view.findViewById(R.id.downvideo);
            shareButton = (ImageView) view.findViewById(R.id.sharevideo);
        }
    }

    public VideoAdapter(VD_VideoFrag2 videoFrag, ArrayList<File> files) {
        this.activity = videoFrag;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vd_videofragitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates VideoViewHolder instances.
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        File file = this.files.get(i);
        if (this.files.size() == 0) {
            VD_VideoFrag2.emptyIcon.setImageResource(R.drawable.ic_baseline_not_interested);
            VD_VideoFrag2.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            VD_VideoFrag2.emptyIcon.setVisibility(View.GONE);
            VD_VideoFrag2.recyclerView.setVisibility(View.VISIBLE);
            // Only paths ending in lowercase ".mp4" load a thumbnail. For any other file the
            // ImageView is not touched in this bind.
            if (file.getAbsolutePath().endsWith(".mp4")) {
                RequestOptions requestOptions = new RequestOptions();
                // These 70x70 defaults are set on the activity's request manager. The
                // override(300, 200) on the request below is applied after the defaults, so this
                // load is sized to 300x200.
                requestOptions.override(70, 70);
                RequestManager requestManager = Glide.with(this.activity);
                // Glide.with returns one manager per activity, so every bind for that activity
                // replaces the defaults on the same shared object.
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(requestOptions);
                }
                // DiskCacheStrategy.ALL keeps both the source data and the resized frame on disk,
                // so binding the same path again can be served from the cache.
                requestManager.load(file.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(300, 200).into(videoViewHolder.thumbnail);
            }
        }
        // Listeners are attached on every bind, so a recycled row acts on the file it now shows.
        videoViewHolder.thumbnail.setOnClickListener(new VideoPlayClickListener(this, file));
        videoViewHolder.downloadButton.setOnClickListener(new VideoFolderClickListener(this, file));
        videoViewHolder.shareButton.setOnClickListener(new VideoShareClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    /**
     * Creates any missing parent folders and the target file, then copies the source's bytes into
     * the target through FileChannels. Existing target content is truncated first. An IOException
     * goes to the caller, and both channels are closed in finally even when the transfer throws.
     */
    public void copyFile(File source, File target) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;
        try {
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            sourceChannel = new FileInputStream(source).getChannel();
            targetChannel = new FileOutputStream(target).getChannel();
            // Asks for sourceChannel.size() bytes written from position 0 of the target; for a 40
            // MB video that is one 40 MB request.
            targetChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
            Toast.makeText(this.activity, "Saved", Toast.LENGTH_SHORT).show();
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (targetChannel != null) {
                targetChannel.close();
            }
        }
    }

    // Copies a file, or a directory recursively, into the target directory unless it is already there.
    public void copyFileTree(String sourcePath, String targetDir) {
        try {
            File source = new File(sourcePath);
            File target = new File(targetDir, source.getName());
            // The check runs at each level of recursion. An existing target folder skips its whole
            // subtree. An existing file, for example clip.mp4 already saved, shows "Already
            // Downloaded" and copies nothing.
            if (target.exists()) {
                Toast.makeText(this.activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            if (source.isDirectory()) {
                // Each child is copied into the folder named after source, so the tree keeps its
                // layout. That folder is made by copyFile's mkdirs when its first file is copied.
                for (String childName : source.list()) {
                    copyFileTree(new File(source, childName).getPath(), target.getPath());
                }
            } else {
                copyFile(source, target);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
