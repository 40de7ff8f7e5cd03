/*
 * Shows the videos and images already saved for Mitron in a two-column grid, or a placeholder
 * image when the folder holds none. onCreate binds the views and does a first listing of the save
 * folder. onResume lists the folder again each time the screen comes to the front and rebuilds the
 * adapter, so files saved while the user was away appear on return. Both lifecycle methods read
 * the folder through listMediaFiles and hand its list to VideoAdapter. Leaving, by the back button
 * or the system back key, goes through an interstitial ad whose callback finishes the activity.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.util.ArrayList;

import anim.AnimationHelper;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import app.video.VideoAdapter;

public class VD_MitDownFrag2 extends AppCompatActivity {

    /**
     * Static, so every instance of this screen shares these view references and each onCreate
     * overwrites them.
     */
    public static RecyclerView videoRecycler;
    public static ImageView emptyImage, backButton;
    /**
     * Files currently shown; replaced by a fresh list from listMediaFiles on each listing rather
     * than updated in place.
     */
    public ArrayList<File> mediaFiles;
    public VideoAdapter adapter;
    public String folderPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_mit_down_frag2);

        // Load ADS Here
        AdManager.getInstance(VD_MitDownFrag2.this).showNativeAd(
                (ViewGroup) findViewById(R.id.native_container),
                "ECE7E7", "1", AdManager.nativeAdIds[1], "");


        AnimationHelper.animateHeader(
                VD_MitDownFrag2.this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        videoRecycler = findViewById(R.id.recyclermit);
        emptyImage = findViewById(R.id.noimgmit);
        backButton = findViewById(R.id.mitsaverback);

        mediaFiles = new ArrayList<>();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Appended to the external storage root below, giving <root>/Download/Video
        // Download(vd)/Mitron; onResume builds its path from the public Downloads directory
        // instead.
        folderPath = "/Download/Video Download(vd)/"+"Mitron";
        mediaFiles = listMediaFiles(new File(Environment.getExternalStorageDirectory().toString()+folderPath));

        // A missing folder also lands here, because listMediaFiles returns an empty list when
        // listFiles gives null.
        if (mediaFiles.size() == 0) {
            emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.VISIBLE);
            adapter = new VideoAdapter(VD_MitDownFrag2.this, mediaFiles);
            videoRecycler.setLayoutManager(new GridLayoutManager(
                    VD_MitDownFrag2.this, 2));
            videoRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        // Load ADS Here
        AdManager2.getInstance(VD_MitDownFrag2.this).loadAd(
                VD_MitDownFrag2.this, AdManager.adIds[2], "");

        // Runs right after onCreate as well, so this listing and adapter replace the ones just
        // built there; any exception skips the rest of the update and is only logged.
        try {
            mediaFiles.clear();
            mediaFiles = new ArrayList<>();
            mediaFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Mitron"));
            Log.e("pol_AP_r", "setUserVisibleHint: " + mediaFiles.size());
            if (mediaFiles.size() == 0) {
                emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
                emptyImage.setVisibility(View.VISIBLE);
                // Hidden explicitly here, unlike onCreate's empty branch, so a grid left from an
                // earlier visit disappears once the folder has been emptied.
                videoRecycler.setVisibility(View.GONE);
            } else {
                Log.e("pol_AP1_r----", "setUserVisibleHint: " + mediaFiles.size());
                emptyImage.setVisibility(View.GONE);
                videoRecycler.setVisibility(View.VISIBLE);
                videoRecycler.setLayoutManager(
                        new GridLayoutManager(VD_MitDownFrag2.this, 2));
                adapter = new VideoAdapter(
                        VD_MitDownFrag2.this, mediaFiles);
                videoRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            Log.e("pol_AP1_r", "setUserVisibleHint: " + mediaFiles.size());
        }
    }


    /**
     * Reads one folder level only and keeps entries whose names end in .jpg, .gif or .mp4; the
     * match is case-sensitive, so "A.MP4" is skipped. listFiles returns null for a missing or
     * unreadable folder, which yields an empty list. The contains check drops duplicates by path
     * equality at the cost of a linear scan per entry, and the order is whatever listFiles
     * returns.
     */
    public final ArrayList<File> listMediaFiles(File dir) {
        ArrayList<File> mediaFileList = new ArrayList<>();
        File[] fileList = dir.listFiles();

        if (fileList != null) {
            for (File file : fileList) {
                Log.e("check", file.getName());
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) && !mediaFileList.contains(file)) {
                    mediaFileList.add(file);
                }
            }
        }

        return mediaFileList;
    }

    /**
     * Replaces the default back behaviour: the activity finishes only when AdManager2 invokes
     * onAction on the callback passed here.
     */
    @Override
    public void onBackPressed() {

        AdManager2.getInstance(VD_MitDownFrag2.this).showInterstitial(
                R.mipmap.ic_launcher, VD_MitDownFrag2.this,
                new ActionCallback() {
                    @Override
                    public void onAction() {
                        finish();
                    }
                }, "", AdManager.backPressAdKey);
    }
}
