/*
 * Lists the media files saved in a fixed download subfolder on external storage and shows them in
 * a two-column grid, or shows an empty-state image when none are found. onCreate finds the views
 * and does a first scan; onResume scans again and builds a fresh adapter, so files saved while the
 * screen was away appear on return. Android calls onResume right after onCreate, so the first
 * display is at once replaced by the onResume scan. scanFiles is the only source of the list.
 * Pressing back hands finishing to an interstitial callback.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo;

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

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import app.ui.download.VideoAdapter;

public class VD_RopoDownFrag2 extends AppCompatActivity {

    /**
     * Holds the latest scan result and is given to the adapter; each scan replaces it with a new
     * list.
     */
    public ArrayList<File> files;
    /**
     * These are static, so they hold the views of whichever instance ran onCreate most recently.
     */
    public static RecyclerView recyclerView;
    public static ImageView noImageView,backButton;
    public VideoAdapter adapter;
    public String subFolder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_ropo_down_frag2);

        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container),"ECE7E7","2",AdManager.nativeAdIds[2],"");

        AnimationHelper.animateHeader(this, findViewById(R.id.rl_anim_header), 4);

        recyclerView = findViewById(R.id.recyclerropo);
        noImageView = findViewById(R.id.noimgropo);

        backButton = findViewById(R.id.roposaverback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        files = new ArrayList<>();

        // This path is relative to the external storage root, while onResume builds the same
        // folder from the public Downloads directory.
        subFolder = "/Download/Video Download(vd)/Roposo";

        // scanFiles returns an empty list when the folder is missing or cannot be listed, which
        // leads to the empty-state branch.
        files = scanFiles(new File(Environment.getExternalStorageDirectory().toString() + subFolder));

        if (files.size() == 0) {
            noImageView.setImageResource(R.drawable.ic_baseline_not_interested);
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new VideoAdapter(VD_RopoDownFrag2.this, files);
            GridLayoutManager layoutManager = new GridLayoutManager(VD_RopoDownFrag2.this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2], "");
        try {
            // This empties the list object the previous adapter still holds before a new list
            // replaces the field.
            files.clear();
            files = new ArrayList<>();
            files = scanFiles(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)+ "/Video Download(vd)/Roposo"));
            Log.e("pol_AP_r", "setUserVisibleHint: " + files.size());

            // Unlike onCreate, this also hides the grid, so an earlier grid disappears when the
            // folder has become empty.
            if (files.size() == 0) {
                noImageView.setImageResource(R.drawable.ic_baseline_not_interested);
                noImageView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {

                Log.e("pol_AP1_r----", "setUserVisibleHint: " + files.size());

                noImageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A new layout manager and a new adapter are installed on every resume rather than
                // updating the old adapter.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(VD_RopoDownFrag2.this, 2);
                recyclerView.setLayoutManager(layoutManager);

                adapter = new VideoAdapter(VD_RopoDownFrag2.this, files);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception during the rescan is only logged, and the views keep whatever state
            // they had.
            Log.e("pol_AP1_r", "setUserVisibleHint: " + files.size());
        }
    }

    /**
     * Lists only the top level of root, without recursing, and keeps names ending in .jpg, .gif or
     * .mp4 (case-sensitive): "a.mp4" is kept, while "a.MP4" and "b.txt" are skipped. When
     * listFiles returns null the result is empty.
     */
    public final ArrayList<File> scanFiles(File root) {
        ArrayList<File> at = new ArrayList<>();
        File[] list = root.listFiles();

        if (list != null) {
            for (File f : list) {
                Log.e("check", f.getName());
                if ((f.getName().endsWith(".jpg") || f.getName().endsWith(".gif") || f.getName().endsWith(".mp4")) && !at.contains(f)) {
                    at.add(f);
                }
            }
        }
        return at;
    }

    @Override
    public void onBackPressed() {
        // Finishing is done only inside the callback given to showInterstitial, not by the default
        // back handling.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backPressMode);
    }
}
