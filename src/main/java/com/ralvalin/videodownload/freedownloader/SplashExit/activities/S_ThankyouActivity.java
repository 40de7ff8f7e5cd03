/*
 * Exit screen that slides in its bottom card and shows a native ad in native_container, then acts
 * on the tapped view: no returns to S_FirstSplashActivity, rate and share go to AppUtils, more
 * opens AdManager.moreAppsUrl, and yes closes the task. The back button does nothing here.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ralvalin.videodownload.freedownloader.R;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AppUtils;

public class S_ThankyouActivity extends AppCompatActivity implements View.OnClickListener{


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        CardView cv_bottom = (CardView) findViewById(R.id.cv_bottom);
        cv_bottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_slide_bottom_to_top));
        // Requests a native ad for slot "3" with the ID from nativeIds[3], placed in the
        // native_container view.
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "", "3", AdManager.nativeIds[3], "");
    }

    @Override
    public void onClick(View view) {
        boolean checkinternet = false;

        // The tapped view's ID picks the action; IDs not listed here do nothing.
        switch (view.getId()) {
            case R.id.ty_no:

                // Starts S_FirstSplashActivity again and finishes this screen instead of exiting
                // the app.
                startActivity(new Intent(this, S_FirstSplashActivity.class));
                finish();

                break;
            case R.id.ty_rate:
                AppUtils.rateApp(this);
                break;

            case R.id.ty_share:
                AppUtils.shareApp(this);
                break;

            case R.id.ty_more:

                checkinternet = AppUtils.isNetworkAvailable(this);
                // Offline: warn and stop before the URL is read.
                if (!checkinternet) {
                    Toast.makeText(this, "Please Check Internet Connenction",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                AdManager.getInstance(this);
                    // The URL opens only if it is non-null and non-empty; the break after
                    // startActivity skips the long toast that follows.
                    if (AdManager.moreAppsUrl != null) {

                        AdManager.getInstance(this);
                        if (!AdManager.moreAppsUrl.equals("")) {
                            AdManager.getInstance(this);
                            Uri uri = Uri.parse(AdManager.moreAppsUrl);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            break;
                        }
                    }

                    Toast.makeText(this, "Please Check Internet Connenction",
                            Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    // An exception here, such as no app to handle ACTION_VIEW, shows the toast;
                    // checkinternet is always true at this point, so the toast is long.
                    Toast.makeText(this, "Please Check Internet Connenction",
                            checkinternet? Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ty_yes:
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
                break;
        }
    }

}
