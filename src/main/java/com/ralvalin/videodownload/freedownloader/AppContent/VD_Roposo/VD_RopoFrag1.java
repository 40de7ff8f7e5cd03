/*
 * Takes a pasted post link, fetches that page's HTML with Jsoup, reads a direct video URL from its
 * Open Graph meta tags, previews the video and queues it with the system DownloadManager into a
 * fixed folder under Downloads. fetchDownloadLink checks the input and starts RoposoFetchTask,
 * whose background step loads the page. Its onPostExecute stores the result in videoUrl and shows
 * videoCard. The download button depends on that shared state: videoUrl supplies the request and
 * the file name, and videoCard being visible is its sign that a link was resolved. Other buttons
 * open a guide, the saved-files list in VD_RopoDownFrag2, or the target app or its store page.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Roposo;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_GuideActivity;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import downloader.DownloadUtils;

import app.ui.download.ActivityStarter;
import app.ui.download.ClipboardCheckTask;
import app.ui.download.LoopingPreparedListener;

public class VD_RopoFrag1 extends AppCompatActivity {

    /**
     * Visibility works as state here: it is set GONE when a fetch starts and VISIBLE only after
     * onPostExecute gets a non-empty URL.
     */
    public CardView videoCard;
    public EditText linkInput;
    public ImageView downloadButton, pasteButton, backButton, openButton, downloadTabButton, tabImage, helpButton;
    public VideoView videoView;
    public TextView titleText, labelText, downloadText;
    public ProgressDialog progressDialog;

    /**
     * Holds the resolved direct video URL. It is null until a fetch has succeeded, written by
     * onPostExecute and read by the download button.
     */
    public String videoUrl;

    /**
     * Does not read the download id from the intent, so it shows the toast for every completion
     * broadcast it receives.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Toast.makeText(context, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and images set below overwrite the layout's own content for this screen.
        setContentView(R.layout.fragment_vd_insta_frag1);

        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "ECE7E7", "1", AdManager.nativeAdIds[1], "");
        AnimationHelper.animateHeader(this, findViewById(R.id.rl_anim_header), 4);

        linkInput = findViewById(R.id.instalink);
        downloadButton = findViewById(R.id.downloadinsta);
        pasteButton = findViewById(R.id.pasteinsta);
        videoView = findViewById(R.id.videoview);
        backButton = findViewById(R.id.instaback);
        openButton = findViewById(R.id.instaopen);
        downloadTabButton = findViewById(R.id.downloadbtninsta);
        tabImage = findViewById(R.id.instatxt);
        titleText = findViewById(R.id.instatitle);
        helpButton = findViewById(R.id.helpinsta);
        labelText = findViewById(R.id.instaimg);
        downloadText = findViewById(R.id.instaimg1);
        videoCard = findViewById(R.id.cardinsta);

        titleText.setText("Roposo");
        labelText.setText("Roposo");
        downloadText.setText("Download");

        downloadText.setTextColor(Color.BLACK);
        labelText.setTextColor(Color.WHITE);
        tabImage.setImageResource(R.drawable.bg_3);
        downloadTabButton.setImageResource(R.drawable.bg_2);

        openButton.setImageResource(R.drawable.ropoban);

        // Turning off long-press removes the input's selection and paste menu, so text gets in
        // through pasteButton.
        linkInput.setLongClickable(false);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is wrapped in an ActivityStarter and passed to showInterstitial, so
                // the guide is started through that callback.
                Intent intent = new Intent(VD_RopoFrag1.this, VD_GuideActivity.class);
                AdManager.getInstance(VD_RopoFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_RopoFrag1.this, new ActivityStarter(VD_RopoFrag1.this, intent), "", AdManager.interstitialMode);
                VD_GuideActivity.guideType = 3;
            }
        });

        downloadTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the tab visuals to the download tab. onResume switches them back when
                // this screen returns.
                downloadText.setTextColor(Color.WHITE);
                labelText.setTextColor(Color.BLACK);
                downloadTabButton.setImageResource(R.drawable.bg_4);
                tabImage.setImageResource(R.drawable.bg_1);

                Intent intent = new Intent(VD_RopoFrag1.this, VD_RopoDownFrag2.class);
                AdManager.getInstance(VD_RopoFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_RopoFrag1.this, new ActivityStarter(VD_RopoFrag1.this, intent), "", AdManager.interstitialMode);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(VD_RopoFrag1.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_icon);

                ImageView dialog_image = (ImageView) dialog.findViewById(R.id.imgdialog);
                TextView dialog_text = (TextView) dialog.findViewById(R.id.txtdialog);
                TextView dialog_no = (TextView) dialog.findViewById(R.id.txtdiano);
                TextView dialog_yes = (TextView) dialog.findViewById(R.id.txtdiayes);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_image.setImageResource(R.drawable.roposobtn);
                dialog_text.setText("Are you sure you want to redirect to Roposo?");

                dialog_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns null when the package is not installed or not visible to this
                        // app. The else branch then opens the store URL with ACTION_VIEW.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.roposo.android");
                        if (null != launchIntent) {
                            startActivity(launchIntent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DownloadUtils.getStoreUrl("com.roposo.android"))));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is read by ClipboardCheckTask 200 ms later, posted on a Handler
                // for the click thread's looper.
                new Handler().postDelayed(new ClipboardCheckTask(VD_RopoFrag1.this, clipboardManager), 200);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only checks that the box is not empty. The URL actually downloaded is videoUrl
                // from the last fetch, not the box text.
                if (linkInput.getText().toString().isEmpty()) {
                    Toast.makeText(VD_RopoFrag1.this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
                } else {

                    String fileName = null;
                    try {
                        fileName = new File(new URL(videoUrl).getPath()).getName();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Roposo");
                    if (!file.exists()) {
                        // mkdirs creates any missing parent too; its result is ignored.
                        file.mkdirs();
                    }

                    // A path relative to the public Downloads directory, as
                    // setDestinationInExternalPublicDir expects. It names the same folder that is
                    // checked just below and listed by VD_RopoDownFrag2.
                    final String outputPath = File.separator + "/Video Download(vd)/Roposo" + File.separator + fileName;

                    File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Roposo/" + fileName);
                    // The check matches by file name only, so any existing file with the same last
                    // segment counts as already downloaded.
                    if (outputFile.exists()) {
                        Toast.makeText(VD_RopoFrag1.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();
                    } else {
                        // A GONE card means no fetch has succeeded since the last attempt began,
                        // so nothing is queued.
                        if (videoCard.getVisibility() != View.GONE) {
                            Uri uri = Uri.parse(videoUrl);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setDescription("Downloading a file");
                            Toast.makeText(VD_RopoFrag1.this, "Downloading Start",
                                    Toast.LENGTH_SHORT).show();
                            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            // The download is limited to mobile or Wi-Fi and not allowed while
                            // roaming. The title and description replace the one set when the
                            // request was built.
                            manager.enqueue(request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(false).setTitle("File Downloading...").setDescription("File Download").setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, outputPath));
                            // The receiver is registered again on each enqueue.
                            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        } else {
                            Toast.makeText(VD_RopoFrag1.this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backPressMode);
    }

    /**
     * Returns silently when the box is empty or does not match Patterns.WEB_URL, before any dialog
     * is shown. Otherwise it hides the preview, shows a blocking progress dialog and starts the
     * fetch only when the URL's host contains the literal checked below. A host such as
     * "example.com" gets a message and the dialog is closed.
     */
    public void fetchDownloadLink() {

        String url = linkInput.getText().toString();

        if (!url.equals("")) {
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                return;
            }
            videoCard.setVisibility(View.GONE);
            progressDialog = new ProgressDialog(VD_RopoFrag1.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting Download Link..");
            progressDialog.setCancelable(false);
            progressDialog.show();

            try {
                DownloadUtils.init();
                URL inputUrl = new URL(linkInput.getText().toString());
                String value = inputUrl.getHost();
                if (value.contains("roposo")) {
                    new RoposoFetchTask().execute(new String[]{linkInput.getText().toString()});
                } else {
                    DownloadUtils.showMessage(this, getResources().getString(R.string.enter_url));
                    progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                progressDialog.dismiss();
                Log.e("pol_S1", "GetRoposoData1: =-=-=-=-" + e2.getMessage());
            }

        }
    }

    /**
     * A raw AsyncTask. The String[] passed to execute becomes the params array itself, so the cast
     * in doInBackground succeeds.
     */
    public class RoposoFetchTask extends AsyncTask {
        /**
         * The fetched page, also returned as the task result.
         */
        public Document document;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String url = ((String[]) objects)[0];

            try {
                // On IOException, document stays null. onPostExecute then throws a
                // NullPointerException at select, which its catch absorbs after the dialog closed.
                document = Jsoup.connect(url).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }

            return document;
        }

        /**
         * Reads og:video and then og:video:url, so the second value wins. last() returns null on
         * an empty selection, and the NullPointerException catch below ends the method. If
         * og:video is missing, videoUrl keeps its old value; if only og:video:url is missing,
         * videoUrl takes the og:video value. In both cases the card stays hidden, so the download
         * button reports an invalid URL.
         */
        @Override
        public void onPostExecute(Object document) {
            progressDialog.dismiss();
            Document doc = (Document) document;

            try {
                Elements videos = doc.select("meta[property=\"og:video\"]");
                videoUrl = videos.last().attr("content");
                Elements videoUrls = doc.select("meta[property=\"og:video:url\"]");
                videoUrl = videoUrls.last().attr("content");

                Log.e("onPostExecute: ", videoUrl);
                // An empty content attribute skips the preview and leaves the card GONE.
                if (!videoUrl.equals("")) {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoCard.setVisibility(View.VISIBLE);
                    videoView.start();
                    videoView.setOnPreparedListener(new LoopingPreparedListener(this));
                    progressDialog.dismiss();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Resets the tab visuals to the link tab, undoing what the download-tab click set.
        super.onResume();

        // Loads an ad on both managers. The help and download-tab clicks show through AdManager,
        // and back press shows through AdManager2.
        AdManager.getInstance(this).loadAd(this, AdManager.interstitialAdIds[1], "");
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2], "");

        downloadText.setTextColor(Color.BLACK);
        labelText.setTextColor(Color.WHITE);
        downloadTabButton.setImageResource(R.drawable.bg_2);
        tabImage.setImageResource(R.drawable.bg_3);

    }
}
