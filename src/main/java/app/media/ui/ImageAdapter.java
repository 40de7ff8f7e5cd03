/*
 * Binds a list of image files to RecyclerView rows, decoding each file into a thumbnail and giving
 * each row a save button and a share button. Saving goes through copyFileTree. It skips targets
 * that already exist and hands single files to copyFile, and each outcome is shown as a toast on
 * the hosting activity. While binding, the adapter also sets the visibility of the host screen's
 * static empty-state icon and list.
 */
package app.media.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp.VD_ImageFrag1;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Hosting screen. Toasts use it as their Context, and the share listener uses it for the
     * FileProvider lookup and for startActivity.
     */
    public Activity activity;
    /**
     * Holds the bitmap decoded by the most recent bind; each bind replaces it.
     */
    public Bitmap decodedBitmap;
    /**
     * Backing list, stored as passed in; its size is the item count and its order fixes each row's
     * position.
     */
    public ArrayList<File> files;

    /**
     * Keeps the four views of one row so that binding does not look them up again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView thumbnail;
        public CardView imageCard;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imageViewImageMedia);
            imageCard = (CardView) view.findViewById(R.id.cardViewImageMedia);
            downloadButton = (ImageView) view.findViewById(R.id.downimg);
            shareButton = (ImageView) view.findViewById(R.id.shareimg);
        }
    }

    /**
     * The screen is stored in an Activity field, so the caller's screen type must be an Activity
     * subclass.
     */
    public ImageAdapter(VD_ImageFrag1 imageFrag, ArrayList<File> files) {
        this.activity = imageFrag;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder instances.
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // This file is used for the thumbnail and is also captured by both click listeners below.
        File file = this.files.get(i);
        if (this.files.size() == 0) {
            VD_ImageFrag1.emptyIcon.setImageResource(R.drawable.ic_baseline_not_interested);
            VD_ImageFrag1.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            VD_ImageFrag1.emptyIcon.setVisibility(View.GONE);
            VD_ImageFrag1.recyclerView.setVisibility(View.VISIBLE);
            imageViewHolder.imageCard.setVisibility(View.VISIBLE);
            // Decodes the whole image at full size during the bind. If the file cannot be decoded,
            // decodeFile returns null and the ImageView is left empty.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            this.decodedBitmap = bitmap;
            imageViewHolder.thumbnail.setImageBitmap(bitmap);
        }
        // New listeners are attached on every bind, so a recycled row acts on the file it now
        // shows and not on the one it showed before.
        imageViewHolder.downloadButton.setOnClickListener(new ImageFolderClickListener(this, file));
        imageViewHolder.shareButton.setOnClickListener(new ImageShareClickListener(this, file));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vd_imagefragitem, viewGroup, false));
    }

    /**
     * Creates any missing parent folders and the target file, then copies the source's bytes into
     * the target through FileChannels. FileOutputStream truncates existing target content first.
     * An IOException goes to the caller, and both channels are closed in finally even when the
     * transfer throws.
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
            // Asks for sourceChannel.size() bytes written from position 0 of the target; for a 2
            // MB image that is a single 2 MB request.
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
            // subtree. An existing file, for example a.jpg already in the target directory, shows
            // "Already Downloaded" and copies nothing.
            if (target.exists()) {
                Toast.makeText(this.activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            if (source.isDirectory()) {
                // Each child is copied into target, the folder named after source, so the tree
                // keeps its layout. That folder is made by copyFile's mkdirs when its first file
                // is copied.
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
