/*
 * Shows an intermediate screen with a native ad, up to three optional image banners, and buttons
 * to continue into the main page or to rate the app. Interstitials are preloaded on every resume:
 * one through AdManager for the continue button and one through AdManager2 for back. Both of these
 * actions go through an interstitial call instead of navigating directly. The banners are driven
 * by static flags and image sources held on AdManager.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.download.ActivityStarter;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Main_Page;
import com.ralvalin.videodownload.freedownloader.R;

import debug.DebugLog;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import ads.ActionCallback;
import ads.AnimClickListener;
import ads.AdManager;
import ads.AdManager2;

public class ContinueActivity extends AppCompatActivity {

    /**
     * Handles the continue and rate views by id, and ignores any other view.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_continue:
                Intent i = new Intent(ContinueActivity.this, VD_Main_Page.class);

                // The main page intent is not started here; it is handed to AdManager inside an
                // ActivityStarter, along with AdManager.continueAdKey.
                AdManager.getInstance(ContinueActivity.this).showInterstitial(R.mipmap.ic_launcher, ContinueActivity.this, new ActivityStarter(this,i), "",AdManager.continueAdKey);
                break;

            case R.id.ll_rate:
                // Builds a market URI for this app's own package. The ActivityNotFoundException
                // catch covers devices where nothing can handle that URI, and shows a toast
                // instead.
                Uri uri = Uri.parse(DebugLog.prefix("market://details?id=").append(getPackageName()).toString());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(rateIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this,"Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
                break;



            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_continue);

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "E5E1E1", "1", AdManager.nativeIds[1],"");

        RelativeLayout animHolder = (RelativeLayout)findViewById(R.id.rl_anim1);
        RelativeLayout animHolder2 = (RelativeLayout)findViewById(R.id.rl_anim2);
        RelativeLayout animHolder3 = (RelativeLayout)findViewById(R.id.rl_anim3);

        // Each of the three holders is shown only when its AdManager flag equals "1". It then gets
        // a freshly inflated banner whose image Glide loads and whose click goes to an
        // AnimClickListener. Any other value hides the holder.
        if(AdManager.showAnim1.equals("1")){
            animHolder.setVisibility(View.VISIBLE);
            View animView = getLayoutInflater().inflate(R.layout.qureka_anim,null);
            animHolder.addView(animView);
            ImageView anim  = (ImageView)animView.findViewById(R.id.iv_anim);
            Glide.with(this).load(AdManager.animImage1).into(anim);
            anim.setOnClickListener(new AnimClickListener(this));
        }else
            animHolder.setVisibility(View.GONE);

        if(AdManager.showAnim2.equals("1")){
            animHolder2.setVisibility(View.VISIBLE);
            View animView = getLayoutInflater().inflate(R.layout.qureka_anim,null);
            animHolder2.addView(animView);
            ImageView anim  = (ImageView)animView.findViewById(R.id.iv_anim);
            Glide.with(this).load(AdManager.animImage2).into(anim);
            anim.setOnClickListener(new AnimClickListener(this));
        }else
            animHolder2.setVisibility(View.GONE);

        if(AdManager.showAnim3.equals("1")){
            animHolder3.setVisibility(View.VISIBLE);
            View animView = getLayoutInflater().inflate(R.layout.qureka_anim,null);
            animHolder3.addView(animView);
            ImageView anim  = (ImageView)animView.findViewById(R.id.iv_anim);
            Glide.with(this).load(AdManager.animImage3).into(anim);
            anim.setOnClickListener(new AnimClickListener(this));
        }else
            animHolder3.setVisibility(View.GONE);

        AnimationHelper.animateHeader(this,(RelativeLayout)findViewById(R.id.rl_anim_header),4);
        ((ImageView)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow reuses onBackPressed, so it passes through the same
                // interstitial before finishing.
                onBackPressed();
            }
        });

        ((TextView)findViewById(R.id.dtextV)).setSelected(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Ad slots 1 and 2 are loaded here for the continue and back interstitials. This runs on
        // every resume, including returns from other screens.
        AdManager.getInstance(this).loadAd(this,AdManager.interstitialIds[1],"");
        AdManager2.getInstance(this).loadAd(this,AdManager.interstitialIds[2],"");

    }


    @Override
    public void onBackPressed() {

        // finish is called only from the callback, so the activity stays open until AdManager2
        // invokes onAction.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher,this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        },"",AdManager.backAdKey);

    }
}
