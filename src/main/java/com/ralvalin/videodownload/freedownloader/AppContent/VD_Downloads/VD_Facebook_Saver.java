/*
 * Lists the images and videos in the Facebook folder under external storage and shows them in a
 * two-column grid, or an empty-state image if there are none. onCreate sets folderPath, scans it
 * with listMediaFiles and builds a FacebookSaverAdapter. onResume repeats the scan and builds a
 * new adapter, so files added or removed while the screen was away show up on return. Back
 * navigation, from the header button or the system key, finishes only through an AdManager2
 * callback.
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
import app.media.saver.FacebookSaverAdapter;

public class VD_Facebook_Saver extends AppCompatActivity {
    public ArrayList<File> mediaFiles;
    public String folderPath = null;
    public FacebookSaverAdapter adapter;
    /**
     * Static, so these views belong to the class rather than one instance; each onCreate
     * overwrites them with the newest instance's views.
     */
    public static RecyclerView recyclerView;
    public static ImageView backButton,emptyImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vd_facebook__saver);


        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "ECE7E7", "1", AdManager.nativeAdIds[1],"");
        AnimationHelper.animateHeader(this,findViewById(R.id.rl_anim_header),4);

        recyclerView = findViewById(R.id.recyclerfacesvr);
        backButton = findViewById(R.id.facesaverback);
        emptyImage = findViewById(R.id.noimgfacesvr);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mediaFiles = new ArrayList<>();
        // This path is relative to the external storage root. onResume reads this field too, and
        // Android always runs onCreate before onResume, so it is set before any refresh.
        folderPath = "/Download/Video Download(vd)/Facebook";
        mediaFiles = listMediaFiles(new File(Environment.getExternalStorageDirectory().toString() + folderPath));
        // This empty branch leaves RecyclerView visibility as the layout defines it. The onResume
        // that follows sets both views explicitly.
        if (mediaFiles.size() == 0) {
            // show empty image
            emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            // show RecyclerView and set adapter
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new FacebookSaverAdapter(this, mediaFiles);
            // Two cells per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).loadAd(VD_Facebook_Saver.this, AdManager.interstitialAdIds[2],"");
        try {


            mediaFiles.clear();
            mediaFiles = new ArrayList<>();
            mediaFiles = listMediaFiles(new File(Environment.getExternalStorageDirectory().toString() + folderPath));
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
                adapter = new FacebookSaverAdapter(this, mediaFiles);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("pol_AP1_r", "setUserVisibleHint: "+mediaFiles.size() );

        }
    }

    /**
     * Checks only the direct children of directory. listFiles returns null if the path is missing
     * or is not a directory, which gives an empty list and so the empty-state image. The suffix
     * test is case-sensitive: "a.mp4" is kept, while "a.MP4" and "a.png" are skipped. Entries keep
     * the order that listFiles returns.
     */
    public final ArrayList<File> listMediaFiles(File directory) {
        ArrayList<File> mediaFilesList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.e("check",file.getName());
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    // contains compares Files with File.equals, which compares abstract pathnames.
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
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, VD_Facebook_Saver.this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        },"",AdManager.backPressAdType);
    }
}
