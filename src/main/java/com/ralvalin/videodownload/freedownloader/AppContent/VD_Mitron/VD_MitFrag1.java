/*
 * Takes a Mitron post link, pasted or typed, finds the playable video address behind it, previews
 * that video and saves it to the public Downloads folder. submitLink checks the text, turns it
 * into a Mitron video page address and starts VideoFetchTask. That task downloads the page off the
 * main thread, then reads the video address from the page's __NEXT_DATA__ JSON into videoUrl. The
 * download button depends on that state: it enqueues a DownloadManager request only while
 * videoCard is visible, and the card is shown only after a successful parse. The other controls
 * open a guide screen, the saved-files list, or the Mitron app or its store page, some of them
 * behind an interstitial ad.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Mitron;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_GuideActivity;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import anim.AnimationHelper;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import downloader.DownloadUtils;

import app.video.LoopOnPreparedListener;
import app.video.StartActivityAction;

public class VD_MitFrag1 extends AppCompatActivity {

    public EditText linkInput;
    public ProgressDialog progressDialog;
    /**
     * Set only by VideoFetchTask after a page parses; null before then, and a later failed fetch
     * leaves the last successful value in place.
     */
    public String videoUrl;
    public ImageView downloadButton, pasteButton, backButton, redirectButton, helpButton, feedTab, downloadTab;
    /**
     * Static, so every instance shares these label references and each onCreate rebinds them.
     */
    public static TextView titleText, nameText, downloadText;
    public CardView videoCard;
    public VideoView videoView;

    /**
     * Shows a toast on every download-complete broadcast it receives, without checking which
     * download finished; it is registered by the download button.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Raw AsyncTask: the parameter array is read as a String[] whose first entry is the page
     * address, and the result is the fetched Jsoup Document, or null when the fetch failed.
     */
    public class VideoFetchTask extends AsyncTask {
        public Document document;

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                document = Jsoup.connect(((String[])objects)[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        public void onPostExecute(Object res) {
            progressDialog.dismiss();
            Document document = (Document) res;
            try {
                // Takes the last script element whose id is __NEXT_DATA__. If there is none, or
                // the document is null, the resulting NullPointerException lands in the catch
                // below and nothing is shown. The address is then read from
                // props.pageProps.video.videoUrl, and a missing key throws a JSONException that is
                // caught the same way.
                String jsonData = document.select("script[id=\"__NEXT_DATA__\"]").last().html();
                if(!jsonData.equals("")){
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String vurl = String.valueOf(jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONObject("video").getString("videoUrl"));
                    VD_MitFrag1.this.videoUrl = vurl;
                    videoView.setVideoURI(Uri.parse(vurl));
                    // This is the only place that shows the card, and a visible card is what lets
                    // the download button go ahead.
                    videoCard.setVisibility(View.VISIBLE);
                    videoView.start();
                    videoView.setOnPreparedListener(new LoopOnPreparedListener(this));
                    // The progress dialog cannot be cancelled; it is already dismissed above,
                    // whatever the page held.
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }
    /**
     * Has three outcomes. Empty text shows enter_url and returns. Text that fails Patterns.WEB_URL
     * shows enter_valid_url. A valid URL hides the old preview and opens a non-cancellable
     * progress dialog; if it also contains "mitron" (case-sensitive), the page fetch is started.
     */
    public void submitLink() {

        boolean valid = false;
        String webUrl = linkInput.getText().toString();
        if (webUrl.equals("")) {
            DownloadUtils.showMessage(VD_MitFrag1.this, getResources().getString(R.string.enter_url));
            return;
        } else if (Patterns.WEB_URL.matcher(webUrl).matches()) {
            valid = true;
        }

        if (valid) {
            // Hiding the card keeps the download button from acting on the previous videoUrl while
            // the new fetch runs or after it fails.
            videoCard.setVisibility(View.GONE);
            progressDialog = new ProgressDialog(VD_MitFrag1.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting Download Link..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            try {
                DownloadUtils.init();

                String url=linkInput.getText().toString();
                if(url.contains("mitron")) {
                    // The post id is the text after the last "=": a link ending in "?v=abc" splits
                    // into two pieces, and "abc" is appended to the video page base. A link with
                    // no "=" yields a single piece, which is the whole link.
                    String[] postId = url.split("=");
                    new VideoFetchTask().execute(new String[]{"https://web.mitron.tv/video/"+postId[postId.length-1]});

                }else {
                    DownloadUtils.showMessage(VD_MitFrag1.this, getResources().getString(R.string.enter_valid_url));
                    // The dialog was already shown before this check, so it must be closed here
                    // when no fetch starts.
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            DownloadUtils.showMessage(VD_MitFrag1.this, getResources().getString(R.string.enter_valid_url));
        }

    }

    /**
     * Reads the clipboard after a 200 ms delay through a Handler on the calling thread. It then
     * calls submitLink with whatever linkInput holds, even when the clip was rejected and the
     * field still has its earlier text. With no primary clip, nothing happens.
     */
    public void pasteFromClipboard() {
        super.onResume();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (clipboardManager.hasPrimaryClip()) {
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        ClipDescription desc = clipData.getDescription();

                        if (desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            String getUrl = clipData.getItemAt(0).getText().toString();
                        }

                        // coerceToText also turns non-text items such as URIs into text, so the
                        // check below works for any clip type.
                        String url = clipData.getItemAt(0).coerceToText(VD_MitFrag1.this).toString();
                        if (!TextUtils.isEmpty(url) && url.contains("mitron")) {
                            linkInput.setText(url);
                        } else {
                            Toast.makeText(VD_MitFrag1.this, "Please Copy Mitron Post Link", Toast.LENGTH_SHORT).show();
                        }
                        submitLink();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }, 200);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_insta_frag1);

        // Load ADS Here
        AdManager.getInstance(VD_MitFrag1.this).showNativeAd(
                (ViewGroup) findViewById(R.id.native_container),
                "ECE7E7", "1", AdManager.nativeAdIds[1], "");

        AnimationHelper.animateHeader(
                VD_MitFrag1.this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);


        linkInput = findViewById(R.id.instalink);
        downloadButton = findViewById(R.id.downloadinsta);
        pasteButton = findViewById(R.id.pasteinsta);
        videoView = findViewById(R.id.videoview);
        backButton = findViewById(R.id.instaback);
        redirectButton = findViewById(R.id.instaopen);
        downloadTab = findViewById(R.id.downloadbtninsta);
        feedTab = findViewById(R.id.instatxt);
        titleText = findViewById(R.id.instatitle);
        helpButton = findViewById(R.id.helpinsta);
        nameText = findViewById(R.id.instaimg);
        downloadText = findViewById(R.id.instaimg1);
        videoCard = findViewById(R.id.cardinsta);

        // Labels, colours and tab images are set in code after inflation, overriding whatever the
        // layout declares.
        titleText.setText("Mitron");
        nameText.setText("Mitron");
        downloadText.setText("Download");
        downloadText.setTextColor(Color.BLACK);
        nameText.setTextColor(Color.WHITE);
        feedTab.setImageResource(R.drawable.bg_3);
        downloadTab.setImageResource(R.drawable.bg_2);
        redirectButton.setImageResource(R.drawable.mitban);


        helpButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(
                                VD_MitFrag1.this, VD_GuideActivity.class);

                        AdManager.getInstance(VD_MitFrag1.this).showInterstitial(
                                R.mipmap.ic_launcher, VD_MitFrag1.this,
                                new StartActivityAction(VD_MitFrag1.this, intent),
                                "", AdManager.openScreenAdKey);
                        VD_GuideActivity.guideType = 2;
                    }
                });


        // Marks the saved-files tab as selected at once; onResume restores the default look when
        // this screen comes back.
        downloadTab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadText.setTextColor(Color.WHITE);
                        nameText.setTextColor(Color.BLACK);
                        downloadTab.setImageResource(R.drawable.bg_4);
                        feedTab.setImageResource(R.drawable.bg_1);

                        Intent intent = new Intent(
                                VD_MitFrag1.this, VD_MitDownFrag2.class);

                        AdManager.getInstance(VD_MitFrag1.this).showInterstitial(
                                R.mipmap.ic_launcher, VD_MitFrag1.this,
                                new StartActivityAction(VD_MitFrag1.this, intent),
                                "", AdManager.openScreenAdKey);
                    }
                });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Asks for confirmation in a non-cancellable dialog, so only its two text buttons close
        // it.
        redirectButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog c = new Dialog(VD_MitFrag1.this);
                        c.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        c.setCancelable(false);
                        c.setContentView(R.layout.dialog_icon);

                        final ImageView imgDialog = (ImageView) c.findViewById(R.id.imgdialog);
                        final TextView txtMsg = (TextView) c.findViewById(R.id.txtdialog);
                        final TextView txtNo = (TextView) c.findViewById(R.id.txtdiano);
                        final TextView txtYes = (TextView) c.findViewById(R.id.txtdiayes);

                        c.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        imgDialog.setImageResource(R.drawable.mitronbtn);
                        txtMsg.setText("Are you sure you want to redirect to Mitron?");

                        txtNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                c.dismiss();
                            }
                        });

                        txtYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                PackageManager manager = getPackageManager();
                                // getLaunchIntentForPackage returns null when the app is not
                                // installed; in that case the store page for the same package is
                                // opened instead.
                                Intent i = manager.getLaunchIntentForPackage("com.mitron.tv");
                                if (i != null) {
                                    startActivity(i);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DownloadUtils.getStoreUrl("com.mitron.tv"))));
                                }
                                c.dismiss();
                            }
                        });
                        c.show();
                    }
                });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pasteFromClipboard();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the field is checked here; whether a video was actually found is decided
                // further down by the card's visibility.
                if (linkInput.getText().toString().isEmpty()) {
                    Toast.makeText(VD_MitFrag1.this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
                } else {
                    String fileName = null;
                    // The file name is the last segment of the URL path, with any query left out:
                    // a path of /v/123.mp4 gives 123.mp4. A malformed videoUrl is caught and
                    // leaves fileName null.
                    try {
                        URL mUrl = new URL(videoUrl);
                        fileName = new File(mUrl.getPath()).getName();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS)
                            + "/Video Download(vd)/"+"Mitron");
                    if (!dir.exists()) {
                        // mkdirs creates any missing parent folder too.
                        dir.mkdirs();
                    }
                    // Sub-path given to DownloadManager relative to the public Downloads
                    // directory, ending in the Mitron folder and fileName just as finalfile does.
                    String nemePath = File.separator + "/Video Download(vd)/"+
                            "Mitron" + File.separator + fileName;
                    File finalfile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/"+"Mitron/" + fileName);
                    // An existing file with the same name blocks a second download; the check
                    // compares by name only, not by content.
                    if (finalfile.exists()) {
                        Toast.makeText(VD_MitFrag1.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();
                    } else {
                        // The card is visible only after a successful parse, so this stops a
                        // download with no videoUrl or with a stale one.
                        if (videoCard.getVisibility() != View.GONE) {
                            Uri uri = Uri.parse(videoUrl);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setDescription("Downloading a file");
                            Toast.makeText(VD_MitFrag1.this, "Downloading Start", Toast.LENGTH_SHORT).show();
                            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                            // Allows Wi-Fi or mobile data but not roaming.
                            manager.enqueue(request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("File Downloading...")
                                    .setDescription("File Download")
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nemePath));
                            // Registered again on each enqueue; the receiver only shows a toast.
                            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        } else {
                            Toast.makeText(VD_MitFrag1.this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            }
        });

    }
    @Override
    public void onResume() {
        // Undoes the tab look set by the downloadTab click, then preloads ads through both ad
        // managers.
        super.onResume();

        downloadText.setTextColor(Color.BLACK);
        nameText.setTextColor(Color.WHITE);
        downloadTab.setImageResource(R.drawable.bg_2);
        feedTab.setImageResource(R.drawable.bg_3);

        AdManager.getInstance(VD_MitFrag1.this).loadAd(
                VD_MitFrag1.this, AdManager.adIds[1], "");

        // Load ADS Here
        AdManager2.getInstance(VD_MitFrag1.this).loadAd(
                VD_MitFrag1.this, AdManager.adIds[2], "");

    }

    /**
     * Replaces the default back behaviour: the activity finishes only when AdManager2 invokes
     * onAction on the callback passed here.
     */
    @Override
    public void onBackPressed() {

        AdManager2.getInstance(VD_MitFrag1.this).showInterstitial(
                R.mipmap.ic_launcher, VD_MitFrag1.this,
                new ActionCallback() {
                    @Override
                    public void onAction() {
                        finish();
                    }
                }, "", AdManager.backPressAdKey);
    }
}
