/*
 * Lists WhatsApp's video statuses (.mp4 files) in a two-column grid backed by VideoAdapter,
 * alongside header buttons to switch to the image screen, go back, or open WhatsApp. onCreate
 * binds the views and listeners and does a first scan that decides between the empty icon and the
 * grid. onStart and onPause refresh the current adapter. onResume replaces the adapter with a new
 * listing of the Android/media status folder, or of the older folder when that one is missing.
 * Back navigation shows an interstitial and finishes the activity only from its callback.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp;

import app.media.ui.VideoActivityLauncher;
import app.media.ui.VideoAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import downloader.DownloadUtils;

public class VD_VideoFrag2 extends AppCompatActivity {
    /**
     * Holds the result of the first scan in onCreate; only its size matters, choosing between the
     * empty icon and the grid.
     */
    public ArrayList<File> mediaFiles;
    /**
     * Appended to the external storage root. onCreate sets it, and onResume needs it set before it
     * runs.
     */
    public String statusesPath = null;
    /**
     * The fallback folder under the storage root, filled in only when the Android/media folder
     * does not exist.
     */
    public String Whatsapppath = null;
    /**
     * Shared across all instances because these are static; every onCreate rebinds them to the
     * newest activity's views.
     */
    public static RecyclerView recyclerView;
    public VideoAdapter adapter;
    public static ImageView emptyIcon, waopen, waback;
    public ImageView vdowa, imgwa;


    /**
     * Swallows the NullPointerException that occurs while adapter is still null.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested before the grid is rebuilt. The tab's switch uses AdManager's interstitial,
        // and back uses AdManager2's; both ids come from AdManager.interstitialIds, slots 1 and 2.
        AdManager.getInstance(this).loadAd(this, AdManager.interstitialIds[1], "");
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialIds[2], "");

        try {
            // A missing Android/media folder sends the listing to the older folder. If that is
            // also absent, listVideoFiles returns an empty list and the grid is empty.
            if (new File(Environment.getExternalStorageDirectory().toString() + statusesPath).exists()) {
                recyclerView.setLayoutManager(new GridLayoutManager(VD_VideoFrag2.this, 2));
                // A new adapter replaces the old one on each resume, so files that appeared while
                // the screen was away are picked up.
                adapter = new VideoAdapter(VD_VideoFrag2.this, listVideoFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath)));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                Whatsapppath = "/WhatsApp/Media/.Statuses";
                File whatsappfile = new File(Environment.getExternalStorageDirectory().toString() + Whatsapppath);
                recyclerView.setLayoutManager(new GridLayoutManager(VD_VideoFrag2.this, 2));
                adapter = new VideoAdapter(VD_VideoFrag2.this, listVideoFiles(whatsappfile));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }
        // Resets the tab images to the same pair the image-tab click sets.
        vdowa.setImageResource(R.drawable.bg_4);
        imgwa.setImageResource(R.drawable.bg_1);
    }

    /**
     * Runs before onResume. On first start this refreshes the adapter made in onCreate, or does
     * nothing through the catch if none was made.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Collects the direct children of file whose names end in .mp4, keeping listFiles order. The
     * match is case-sensitive, so CLIP.MP4 is left out. A null listing from a missing path or a
     * non-directory gives an empty list. For example, a.mp4, b.jpg and c.mp4 give [a.mp4, c.mp4].
     */
    public final ArrayList<File> listVideoFiles(File file) {
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                // Every child name is logged at error level with the tag check, whether or not it
                // matches.
                Log.e("check", file1.getName());
                if (file1.getName().endsWith(".mp4") && !mediaFiles.contains(file1)) mediaFiles.add(file1);
            }
        }

        return mediaFiles;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only once the ad callback's onAction runs.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_video_frag2);
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "ECE7E7", "2", AdManager.nativeIds[2], "");

        AnimationHelper.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        // These ids differ from the image screen's (imgwap, vdowap, wapback, wapopen), since the
        // layout is separate.
        recyclerView = findViewById(R.id.recyclervideofrag);
        emptyIcon = findViewById(R.id.imgvideo);
        imgwa = findViewById(R.id.imgwap);
        vdowa = findViewById(R.id.vdowap);
        waback = findViewById(R.id.wapback);
        waopen = findViewById(R.id.wapopen);

        imgwa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdowa.setImageResource(R.drawable.bg_4);
                imgwa.setImageResource(R.drawable.bg_1);
                Intent i = new Intent(VD_VideoFrag2.this, VD_ImageFrag1.class);

                // The intent for VD_ImageFrag1 is wrapped in a VideoActivityLauncher and passed to
                // the interstitial, which performs the switch instead of this listener.
                AdManager.getInstance(VD_VideoFrag2.this).showInterstitial(R.mipmap.ic_launcher, VD_VideoFrag2.this, new VideoActivityLauncher(VD_VideoFrag2.this, i), "", AdManager.nextScreenAdMode);
            }
        });

        waback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses onBackPressed so the arrow gets the same interstitial-then-finish
                // behaviour as the system back button.
                onBackPressed();
            }
        });
        waopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(VD_VideoFrag2.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and taps outside cannot close the dialog; the no and yes labels are
                // the only ways out.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_icon);
                ImageView img = (ImageView) dialog.findViewById(R.id.imgdialog);
                TextView txt = (TextView) dialog.findViewById(R.id.txtdialog);
                TextView no = (TextView) dialog.findViewById(R.id.txtdiano);
                TextView yes = (TextView) dialog.findViewById(R.id.txtdiayes);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                img.setImageResource(R.drawable.whatsappbtn);
                txt.setText("Are you sure you want to redirect to Whatsapp?");


                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This returns null if WhatsApp is absent or exposes no launcher activity,
                        // and then the store page from DownloadUtils.getStoreUrl is opened with
                        // ACTION_VIEW.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                        if (intent != null) {
                            // We found the activity now start the activity
                            startActivity(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(DownloadUtils.getStoreUrl("com.whatsapp")));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        mediaFiles = new ArrayList<>();

        //--------------------create path for Wa file and check-----------------//
        statusesPath = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        // The first scan checks only the Android/media folder. An empty result shows the empty
        // icon without setting an adapter, which onResume then creates.
        mediaFiles = listVideoFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath));
        if (mediaFiles.size() == 0) {
            emptyIcon.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyIcon.setVisibility(View.VISIBLE);
        } else {
            if (new File(Environment.getExternalStorageDirectory().toString() + statusesPath).exists()) {
                recyclerView.setLayoutManager(new GridLayoutManager(VD_VideoFrag2.this, 2));
                adapter = new VideoAdapter(VD_VideoFrag2.this, listVideoFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath)));
                recyclerView.setAdapter(adapter);
            } else {
                Whatsapppath = "/WhatsApp/Media/.Statuses";
                File whatsappfile = new File(Environment.getExternalStorageDirectory().toString() + Whatsapppath);
                recyclerView.setLayoutManager(new GridLayoutManager(VD_VideoFrag2.this, 2));
                adapter = new VideoAdapter(VD_VideoFrag2.this, listVideoFiles(whatsappfile));
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
