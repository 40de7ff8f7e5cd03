/*
 * Wires each feature button to the screen it opens. Every tap goes through startActivityWithAd,
 * which asks AdManager for an interstitial and starts the screen only from the callback. The
 * intent is built before the ad call and captured by the callback, so navigation waits on
 * AdManager running onAction.
 */
package com.ralvalin.videodownload.freedownloader.AppContent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_DownloadActivity;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Facebook.VD_FBFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Instagram.VD_InstaFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitFrag1;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Whatsapp.VD_ImageFrag1;
import com.ralvalin.videodownload.freedownloader.R;

import ads.ActionCallback;
import ads.AdManager;

/**
 * The app's start screen: one button per feature, each opening its screen after the ad call.
 */
public class VD_Main_Page extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vd_main_page);

        // Each id must exist in the main layout, or findViewById returns null and
        // setOnClickListener throws during onCreate.
        openOnClick(R.id.main_insta, VD_InstaFrag1.class);
        openOnClick(R.id.main_facebook, VD_FBFrag1.class);
        openOnClick(R.id.main_whatsapp, VD_ImageFrag1.class);
        openOnClick(R.id.main_mitron, VD_MitFrag1.class);
        openOnClick(R.id.main_moj, VD_MojFrag1.class);
        openOnClick(R.id.main_roposo, VD_RopoFrag1.class);
        openOnClick(R.id.main_twitter, VD_TwitFrag1.class);
        openOnClick(R.id.main_saved, VD_DownloadActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. A new Intent is built on every
     * tap.
     */
    public void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAd(new Intent(VD_Main_Page.this, screen));
            }
        });
    }

    public void startActivityWithAd(final Intent intent) {
        // startActivity runs only when AdManager calls onAction. If the callback never fires, the
        // user stays on this screen.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                startActivity(intent);
            }
        }, "", AdManager.nextScreenAdType);
    }
}
