/*
 * Shows the saved media files in the Twitter subfolder of Downloads as a two-column grid, or an
 * icon when the folder holds none. onCreate and onResume each scan the folder with listMediaFiles
 * and build a new MediaAdapter over the result, so files added while the screen was away appear on
 * return. onCreate builds the folder path from the external storage root, while onResume uses the
 * public Downloads directory. The static view fields are assigned in onCreate and read again in
 * onResume. Leaving the screen goes through an AdManager2 back interstitial.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import twitter.MediaAdapter;

public class VD_TwitDownFrag2 extends AppCompatActivity {

    /**
     * Static fields, assigned in onCreate before the first onResume reads them.
     */
    public static RecyclerView twitRecycler;
    public static ImageView noImageIcon, backButton;
    /**
     * Holds the latest scan result; each scan replaces it and passes it to a new adapter.
     */
    public ArrayList<File> files;
    public MediaAdapter adapter;
    /**
     * Relative to the external storage root; only onCreate reads it.
     */
    public String folderPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_twit_down_frag2);

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "ECE7E7", "2", AdManager.nativeAdIds[2], "");
        AnimationHelper.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        twitRecycler = (RecyclerView) findViewById(R.id.recyclertwit);
        noImageIcon = (ImageView) findViewById(R.id.noimgtwit);
        backButton = (ImageView) findViewById(R.id.twsaverback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        files = new ArrayList();
        folderPath = "/Download/Video Download(vd)/Twitter";
        File targetDirector = new File(Environment.getExternalStorageDirectory().toString() + folderPath);
        files = this.listMediaFiles(targetDirector);
        if (files.size() == 0) {

            noImageIcon.setImageResource(R.drawable.ic_baseline_not_interested);
            noImageIcon.setVisibility(View.VISIBLE);
        } else {
            noImageIcon.setVisibility(View.GONE);
            twitRecycler.setVisibility(View.VISIBLE);
            adapter = new MediaAdapter(this,files);
            twitRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            twitRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).loadAd(this, AdManager.adUnitIds[2], "");
        try {
            // onCreate always runs before the first onResume, so files already holds a list here.
            files.clear();
            files = new ArrayList();

            File targetDirector = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Twitter");
            files = this.listMediaFiles(targetDirector);
            Log.e("pol_AP_r", "setUserVisibleHint: " + files.size());
            // Unlike onCreate, the empty branch also hides the grid, because an earlier resume may
            // have shown it.
            if (files.size() == 0) {

                noImageIcon.setImageResource(R.drawable.ic_baseline_not_interested);
                noImageIcon.setVisibility(View.VISIBLE);
                twitRecycler.setVisibility(View.GONE);
            } else {
                Log.e("pol_AP1_r----", "setUserVisibleHint: " + files.size());
                noImageIcon.setVisibility(View.GONE);
                twitRecycler.setVisibility(View.VISIBLE);
                twitRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new MediaAdapter(this,files);
                twitRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("pol_AP1_r", "setUserVisibleHint: " + files.size());

        }
    }

    /**
     * Looks only at the direct children of root, not subfolders, and keeps names ending in .jpg,
     * .gif or .mp4. The match is case-sensitive, so "A.JPG" is skipped. A missing or unreadable
     * folder makes listFiles return null, which gives an empty list.
     */
    public final ArrayList<File> listMediaFiles(File root) {
        ArrayList<File> allMedia = new ArrayList();
        File[] arr=root.listFiles();;
        if (arr != null) {
            for (File temp : arr) {
                Log.e("check", temp.getName());
                // contains compares by path and scans the list each time, so n matching files cost
                // about n²/2 comparisons.
                if ((temp.getName().endsWith(".jpg") || temp.getName().endsWith(".gif") || temp.getName().endsWith(".mp4")) && !allMedia.contains(temp)) {
                    allMedia.add(temp);
                }
            }
        }
        return allMedia;
    }

    @Override
    public void onBackPressed() {
        // finish() waits for the back-ad callback, so the screen closes only once AdManager2 calls
        // onAction.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdMode);
    }
}
