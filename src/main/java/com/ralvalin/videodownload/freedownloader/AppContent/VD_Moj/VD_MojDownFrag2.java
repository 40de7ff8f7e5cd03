/*
 * Lists the saved photos and videos in the app's download subfolder of external storage as a
 * two-column grid, or shows a placeholder image when there are none. onCreate builds the list
 * once, and onResume rebuilds the list and a fresh adapter every time the screen comes back, so
 * files saved while it was hidden appear. Both go through listMediaFiles, which filters one folder
 * by extension. A back press first goes through an interstitial, whose callback finishes the
 * activity.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj;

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

import app.download.DownloadAdapter;

public class VD_MojDownFrag2 extends AppCompatActivity {
    /**
     * Static, so these point at the views of the most recently created instance of this screen.
     */
    public static ImageView emptyImage,backButton;
    public ArrayList<File> files;
    public static RecyclerView recyclerView;
    public DownloadAdapter adapter;
    public String folderPath ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_moj_down_frag2);
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container),"E5E1E1","1", AdManager.nativeAdIds[1],"");
        AnimationHelper.animateHeader(this,(RelativeLayout) findViewById(R.id.rl_anim_header),4);
        recyclerView = findViewById(R.id.recyclermoj);

        folderPath = null;

        emptyImage = findViewById(R.id.noimgmoj);

        backButton=findViewById(R.id.mojsaverback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        files = new ArrayList<>();
        folderPath = "/Download/Video Download(vd)/Moj";
        // onResume runs right after onCreate and replaces this list, so this first pass only
        // matters until then.
        files = listMediaFiles(new File( Environment.getExternalStorageDirectory().toString() + folderPath)
        );
        // In this branch the recycler keeps its layout-defined visibility; onResume hides it
        // explicitly.
        if (files.size() == 0) {
            emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new DownloadAdapter(this, files);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads the interstitial that onBackPressed shows through the same AdManager2 instance.
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2],"");
        try {
            // files is never null here because onCreate always assigns it before the first
            // onResume.
            files.clear();
            files = new ArrayList<>();

            files = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/Video Download(vd)/Moj"));
            Log.e("pol_AP_r", "setUserVisibleHint: "+files.size() );
            if (files.size() == 0) {
                emptyImage.setImageResource(R.drawable.ic_baseline_not_interested);
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                Log.e("pol_AP1_r----", "setUserVisibleHint: "+files.size() );
                emptyImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on each resume, so the grid is rebuilt
                // from scratch rather than updated in place.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new DownloadAdapter(this, files);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Any failure while listing or updating the views is only logged, and the screen keeps
            // its previous state.
            Log.e("pol_AP1_r", "setUserVisibleHint: " + files.size());
        }
        }



    /**
     * Scans only the top level of the folder, with no recursion. listFiles returns null for a
     * missing folder, for a path that is not a directory, or on an I/O error, so those cases give
     * an empty list. The match is case-sensitive: "clip.mp4" is kept but "clip.MP4" is skipped.
     * Order follows whatever listFiles returns.
     */
    public final ArrayList<File> listMediaFiles(File directory) {

        ArrayList<File> files = new ArrayList<>();
        File[] f = directory.listFiles();

        if (f != null) {
            for (File file : f) {
                Log.e("check", file.getName());
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4"))) {
                    if (!files.contains(file))
                        files.add(file);


                }
            }
        }
        return files;
    }
    @Override
    public void onBackPressed() {
        // The activity closes only from the ad callback, so finishing waits on the interstitial
        // flow.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdSetting);
    }
}
