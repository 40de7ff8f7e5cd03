/*
 * Hub screen that opens seven saver screens, each one behind an interstitial ad. onCreate shows a
 * native ad, animates the header, binds the buttons and gives each saver button an Intent for one
 * target activity, which goes through startActivityWithAd. Back navigation goes through
 * onBackPressed using AdManager2 instead of AdManager. onResume asks both managers to load an ad
 * every time the screen comes to the front.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron.VD_MitDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj.VD_MojDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo.VD_RopoDownFrag2;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter.VD_TwitDownFrag2;
import com.ralvalin.videodownload.freedownloader.R;

import anim.AnimationHelper;
import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;
import androidx.appcompat.app.AppCompatActivity;

public class VD_DownloadActivity extends AppCompatActivity {

	/**
	 * Bound once in onCreate: one back button and seven saver buttons, four of which open screens
	 * from other packages.
	 */
	public ImageView backButton,instaSaverButton,facebookSaverButton,whatsappSaverButton,mitronSaverButton,ropoSaverButton,
	mojSaverButton,twitSaverButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vd_download);

		AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), 
				"ECE7E7", "1", AdManager.nativeAdIds[1]
				,"");

		AnimationHelper.animateHeader(this,findViewById(R.id.rl_anim_header),4);
		backButton = findViewById(R.id.downloadback);
		instaSaverButton = findViewById(R.id.instasaver);
		facebookSaverButton = findViewById(R.id.facebooksaver);
		whatsappSaverButton = findViewById(R.id.whatsappsaver);
		mitronSaverButton = findViewById(R.id.mitronsaver);
		ropoSaverButton = findViewById(R.id.ropososaver);
		mojSaverButton = findViewById(R.id.mojsaver);
		twitSaverButton = findViewById(R.id.twitsaver);
		// The header button reuses onBackPressed, so a tap and the system back key share the same
		// ad-then-finish path.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VD_DownloadActivity.this.onBackPressed();
			}
		});
		// Each saver button builds an explicit Intent and hands it to startActivityWithAd rather
		// than calling startActivity, so every forward move passes through the interstitial step.
		instaSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_Insta_Saver.class);
				startActivityWithAd(intent);
			}
		});
		facebookSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_Facebook_Saver.class);
				startActivityWithAd(intent);
			}
		});
		whatsappSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_Whatsapp_Saver.class);
				startActivityWithAd(intent);
			}
		});
		mitronSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_MitDownFrag2.class);
				startActivityWithAd(intent);
			}
		});
		ropoSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_RopoDownFrag2.class);
				startActivityWithAd(intent);
			}
		});
		mojSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_MojDownFrag2.class);
				startActivityWithAd(intent);
			}
		});
		twitSaverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VD_DownloadActivity.this,
						VD_TwitDownFrag2.class);
				startActivityWithAd(intent);
			}
		});
	}

	/**
	 * The Intent is captured by the ActionCallback, and startActivity runs only when AdManager
	 * calls onAction. The target screen therefore opens after the ad step, not at the moment of
	 * the tap.
	 */
	public void startActivityWithAd(final Intent intent) {
		AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
					@Override
					public void onAction() {
						startActivity(intent);
					}
				}, "", AdManager.nextScreenAdType);
	}

	/**
	 * Does not call super, so the activity closes only when AdManager2 calls onAction and finish
	 * runs.
	 */
	@Override
	public void onBackPressed() {
		AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, VD_DownloadActivity.this, new ActionCallback() {
			@Override
			public void onAction() {
				finish();
			}
		},"",AdManager.backPressAdType);	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this screen, including right after onCreate. Index 1 goes to
		// AdManager, which handles forward taps, and index 2 goes to AdManager2, which handles
		// back presses.
		AdManager.getInstance(this).loadAd(this, AdManager.interstitialAdIds[1],"");
		AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2],"");
	}
}
