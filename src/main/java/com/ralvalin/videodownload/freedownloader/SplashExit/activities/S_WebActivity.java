/*
 * Loads AdManager.webUrl into the layout's WebView when the screen is created.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalin.videodownload.freedownloader.R;

import ads.AdManager;

/**
 * Shows the page at the config's web URL (the privacy policy) in a WebView.
 */
public class S_WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_s_web);
        webView = (WebView) findViewById(R.id.wv_web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AdManager.webUrl);
    }
}
