/*
 * Shows WhatsApp's image statuses from external storage as a two-column grid, with header buttons
 * that switch to the video screen, go back, or open WhatsApp. onCreate binds the views, wires
 * their listeners, then scans the status folder through listImageFiles and either shows the empty
 * icon or builds an ImageAdapter over the result. onResume, which Android runs after onCreate,
 * lists the folder again and rebuilds the grid each time the screen returns. It relies on
 * statusesPath having been set by onCreate. Leaving, by the back button or the header arrow, goes
 * through an interstitial whose callback finishes the activity.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp;

import app.media.ui.ActivityLauncher;
import app.media.ui.ImageAdapter;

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
import android.widget.Toast;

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

public class VD_ImageFrag1 extends AppCompatActivity {
    /**
     * Result of the first scan in onCreate; only its size is read, to choose between the empty
     * icon and the grid.
     */
    public ArrayList<File> mediaFiles;
    /**
     * Relative to the external storage root, which is prepended before every use; set in onCreate
     * and read again on each resume.
     */
    public String statusesPath = null;
    /**
     * Older status folder directly under the storage root, assigned only when the Android/media
     * folder is missing.
     */
    public String Whatsapppath = null;
    /**
     * Static, so these views belong to the class rather than to one instance; each onCreate
     * overwrites them with the newest activity's views.
     */
    public static RecyclerView recyclerView;
    public ImageAdapter adapter;
    public static ImageView emptyIcon;
    public static ImageView waback, waopen;
    public ImageView vdowa, imgwa;

    /**
     * The catch absorbs the NullPointerException thrown when no adapter has been assigned yet.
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
        try {
            // Prefers the Android/media folder and falls back to the older one; a missing fallback
            // folder just yields an empty grid, because listImageFiles turns a null listing into
            // an empty list.
            if (new File(Environment.getExternalStorageDirectory().toString() + statusesPath).exists()) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                // A fresh adapter is built on every resume instead of reusing the old one, so the
                // grid always shows a new directory listing.
                adapter = new ImageAdapter(this, listImageFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath)));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Whatsapppath = "/WhatsApp/Media/.Statuses";
                File whatsappfile = new File(Environment.getExternalStorageDirectory().toString() + Whatsapppath);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new ImageAdapter(this, listImageFiles(whatsappfile));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure while building the grid is reported with a short toast, and the ad loads
            // and tab images below still run.
            Toast.makeText(this, "failed", Toast.LENGTH_SHORT).show();
        }
        // AdManager's interstitial is the one shown by the video tab, and AdManager2's is the one
        // shown on back. Both ids come from AdManager.interstitialIds, slots 1 and 2.
        AdManager.getInstance(this).loadAd(this, AdManager.interstitialIds[1], "");
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialIds[2], "");
        vdowa.setImageResource(R.drawable.bg_2);
        imgwa.setImageResource(R.drawable.bg_3);
    }

    /**
     * Returns the direct children of directory whose names end in .jpg or .gif, in listFiles
     * order, with no recursion. The suffix test is case-sensitive, so PIC.JPG is skipped. A
     * missing path or a non-directory gives a null listing and so an empty list. For example,
     * children a.jpg, b.mp4 and c.gif give [a.jpg, c.gif].
     */
    public final ArrayList<File> listImageFiles(File directory) {
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Logs every child name, matching or not, at error level under the tag check.
                Log.e("check", file.getName());
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !mediaFiles.contains(file))
                    mediaFiles.add(file);
            }
        }

        return mediaFiles;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only when the ad callback's onAction
        // runs.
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
        setContentView(R.layout.fragment_vd_image_frag1);

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "ECE7E7", "2", AdManager.nativeIds[2], "");
        AnimationHelper.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        // Bound before the listeners and the scan below, which all use these views.
        recyclerView = findViewById(R.id.recyclerimagefrag);
        emptyIcon = findViewById(R.id.imgimg);
        waback = findViewById(R.id.waback);
        waopen = findViewById(R.id.waopen);
        vdowa = findViewById(R.id.vdowa);
        imgwa = findViewById(R.id.imgwa);

        vdowa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdowa.setImageResource(R.drawable.bg_2);
                imgwa.setImageResource(R.drawable.bg_3);
                Intent i = new Intent(VD_ImageFrag1.this, VD_VideoFrag2.class);
                // The intent is wrapped in an ActivityLauncher and handed to the interstitial
                // rather than started here, so the switch to the video screen goes through the ad
                // manager.
                AdManager.getInstance(VD_ImageFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_ImageFrag1.this, new ActivityLauncher(VD_ImageFrag1.this, i), "", AdManager.nextScreenAdMode);
            }
        });

        waback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header arrow shares the back button's path, including its interstitial.
                onBackPressed();
            }
        });

        waopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(VD_ImageFrag1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside taps leave the dialog open; only the
                // no and yes labels dismiss it.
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
                        // Null when WhatsApp is not installed or has no launcher activity; in that
                        // case the store page built by DownloadUtils.getStoreUrl is viewed
                        // instead.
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
        // The first scan looks only at the Android/media folder.
        mediaFiles = listImageFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath));
        // With nothing found, the empty icon is shown and no adapter is set here; onResume still
        // builds one afterwards.
        if (mediaFiles.size() == 0) {
            emptyIcon.setImageResource(R.drawable.ic_baseline_not_interested);
            emptyIcon.setVisibility(View.VISIBLE);
        } else {
            if (new File(Environment.getExternalStorageDirectory().toString() + statusesPath).exists()) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new ImageAdapter(this, listImageFiles(new File(Environment.getExternalStorageDirectory().toString() + statusesPath)));
                recyclerView.setAdapter(adapter);
            } else {
                Whatsapppath = "/WhatsApp/Media/.Statuses";
                File whatsappfile = new File(Environment.getExternalStorageDirectory().toString() + Whatsapppath);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new ImageAdapter(this, listImageFiles(whatsappfile));
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
