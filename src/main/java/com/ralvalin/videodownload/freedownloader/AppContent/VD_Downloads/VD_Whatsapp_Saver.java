/*
 * Scans a Whatsapp folder inside the public Downloads directory for images and videos and shows
 * them in a two-column grid, or an empty-state image if none are found. Unlike the other saver
 * screens, it has no folderPath field: the same directory expression is written out in both
 * onCreate and onResume, so a change to the path must be made in both. onResume rescans and
 * rebuilds the adapter on every return. Back presses close the screen only through an AdManager2
 * interstitial callback.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

import anim.AnimationHelper;
import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;
import androidx.appcompat.app.AppCompatActivity;
import app.media.saver.WhatsappSaverAdapter;

public class VD_Whatsapp_Saver extends AppCompatActivity {
    public ArrayList<File> mediaFiles;
    public WhatsappSaverAdapter adapter;
    public static RecyclerView recyclerView;
    /**
     * Static, so every instance shares these view references, and the latest onCreate replaces
     * them.
     */
    public static ImageView emptyImage, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vd_whatsapp__saver);


        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "ECE7E7", "2", AdManager.nativeAdIds[2],"");
        AnimationHelper.animateHeader(this,findViewById(R.id.rl_anim_header),4);

        backButton = findViewById(R.id.whatssaverback);
        emptyImage = findViewById(R.id.noimgwhatssvr);
        recyclerView = findViewById(R.id.recyclerwhatssvr);
        mediaFiles = new ArrayList<>();
        // Concatenating a File with a String uses the File's path string, so this builds the path
        // of the Whatsapp folder inside the public Downloads directory.
        mediaFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/Video Download(vd)/Whatsapp"));
        // With no files, only the placeholder is set visible; RecyclerView visibility stays as the
        // layout defines it until onResume sets it.
        if (mediaFiles.size() == 0) {
            // show empty image
            emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyImage.setVisibility(View.VISIBLE);

        } else {
            // show RecyclerView and set adapter
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Grid with two cells in each row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            adapter = new WhatsappSaverAdapter(this, mediaFiles);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Registered after the grid setup, but a tap still goes through the same onBackPressed as
        // the system key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).loadAd(VD_Whatsapp_Saver.this, AdManager.interstitialAdIds[2],"");
        try {


            mediaFiles.clear();
            mediaFiles = new ArrayList<>();
            mediaFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                    "/Video Download(vd)/Whatsapp"));
            Log.e("pol_AP_r", "setUserVisibleHint: "+mediaFiles.size() );
            if (mediaFiles.size() == 0) {
                // show empty image
                emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                Log.e("pol_AP1_r----", "setUserVisibleHint: "+mediaFiles.size() );
                // show RecyclerView and set adapter
                emptyImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new WhatsappSaverAdapter(this, mediaFiles);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("pol_AP1_r", "setUserVisibleHint: "+mediaFiles.size() );

        }
    }

    /**
     * Returns only the direct children whose names end in ".jpg", ".gif" or ".mp4", compared
     * case-sensitively, so "x.JPG" is skipped. A missing folder makes listFiles return null, and
     * an empty list comes back.
     */
    public final ArrayList<File> listMediaFiles(File directory) {
        ArrayList<File> mediaFilesList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.e("check",file.getName());
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    // Duplicate check by File.equals, which compares pathnames.
                    if (!mediaFilesList.contains(file)) {
                        mediaFilesList.add(file);
                    }
                }
            }
        }
        return mediaFilesList;
    }

    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, VD_Whatsapp_Saver.this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        },"",AdManager.backPressAdType);
    }
}
