/*
 * Shows the images and videos in the Instagram folder under external storage as a two-column grid,
 * or an empty-state image if the folder has none. The flow matches the other saver screens:
 * onCreate sets folderPath, scans it with listMediaFiles and attaches an InstaSaverAdapter.
 * onResume rescans and attaches a fresh adapter each time the screen returns. Native ad slot 2 is
 * used here, and back presses finish only through an AdManager2 interstitial callback.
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
import app.media.saver.InstaSaverAdapter;

public class VD_Insta_Saver extends AppCompatActivity {
    public ArrayList<File> mediaFiles;
    public String folderPath = null;
    public InstaSaverAdapter adapter;
    public static RecyclerView recyclerView;
    /**
     * Static fields are shared across instances; each new onCreate rebinds them to the current
     * instance's layout.
     */
    public static ImageView emptyImage,backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vd_insta__saver);


        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "ECE7E7", "2", AdManager.nativeAdIds[2],"");
        AnimationHelper.animateHeader(this,findViewById(R.id.rl_anim_header),4);

        recyclerView = findViewById(R.id.recyclerinstasvr);
        emptyImage = findViewById(R.id.noimginstasvr);
        backButton = findViewById(R.id.instasaverback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                }
        });

        mediaFiles = new ArrayList<>();
        // Relative path appended to the external storage root. onResume uses the same field, and
        // it is set here before any resume.
        folderPath = "/Download/Video Download(vd)/Instagram";
        mediaFiles = listMediaFiles(new File(Environment.getExternalStorageDirectory().toString() + folderPath));
        // A zero count shows the placeholder. The RecyclerView is not hidden here; the onResume
        // that follows does that.
        if (mediaFiles.size() == 0) {
            // show empty image
            emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            // show RecyclerView and set adapter
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new InstaSaverAdapter(this, mediaFiles);
            // Two columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).loadAd(VD_Insta_Saver.this, AdManager.interstitialAdIds[2],"");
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
                adapter = new InstaSaverAdapter(this, mediaFiles);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("pol_AP1_r", "setUserVisibleHint: "+mediaFiles.size() );

        }
    }

    /**
     * Only files directly inside directory are considered, with no recursion. A null listFiles
     * result, for example from a missing folder, produces an empty list. The suffix match is
     * case-sensitive: "reel.gif" passes, while "reel.GIF" and "reel.webp" do not.
     */
    public final ArrayList<File> listMediaFiles(File directory) {
        ArrayList<File> mediaFilesList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.e("check",file.getName());
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    // File.equals compares pathnames, so the same entry is added at most once.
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
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, VD_Insta_Saver.this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        },"",AdManager.backPressAdType);
    }
}
