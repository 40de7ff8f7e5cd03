/*
 * Takes a link from the clipboard, checks that its host contains "facebook.com", downloads that
 * page with Jsoup on an AsyncTask, and reads the content of the last og:video meta tag as the
 * video address. The address is kept in videoUrl, previewed in the VideoView, and the result card
 * is made visible. The download button enqueues a DownloadManager request only while that card is
 * not GONE. The file goes under "Video Download(vd)/Facebook" in the public Downloads folder and
 * is named after the last path segment of the video URL; a file of that name already there blocks
 * the download. Opening the guide, opening the saver screen and leaving the screen each go through
 * an interstitial ad call that is given the action to run.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Facebook;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Facebook_Saver;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_GuideActivity;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import app.download.ActivityStarter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import downloader.DownloadUtils;

/**
 * The views and the fetched address are instance fields so that the static startVideoFetch and the
 * inner VideoFetchTask can reach them through the activity.
 */
public class VD_FBFrag1 extends AppCompatActivity {

    public EditText linkInput;
    public ImageView downloadButton, pasteButton, backButton, facebookTabImage, downloadTabImage, openButton, helpButton;
    /**
     * These are static, so every instance shares them; onResume recolours them and needs onCreate
     * to have assigned them first.
     */
    public static TextView titleView, facebookTab, downloadTab;
    public VideoView videoView;
    /**
     * A new dialog is built by startVideoFetch before each fetch and dismissed in onPostExecute;
     * it is null until the first fetch.
     */
    public ProgressDialog progressDialog;
    /**
     * Assigned only when onPostExecute finds non-empty og:video content, so it is null before the
     * first successful fetch; the download handler reads it, not the text field.
     */
    public String videoUrl;
    /**
     * Its visibility acts as the "video found" flag: startVideoFetch sets GONE, a successful parse
     * sets VISIBLE, and the download handler checks it.
     */
    public CardView resultCard;

    //video file download complete broadcast receiver
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_insta_frag1);

        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container),"ECE7E7","1", AdManager.nativeAdIds[1],"");

        AnimationHelper.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);
        linkInput = findViewById(R.id.instalink);
        downloadButton = findViewById(R.id.downloadinsta);
        pasteButton = findViewById(R.id.pasteinsta);
        videoView = findViewById(R.id.videoview);
        backButton = findViewById(R.id.instaback);
        titleView = findViewById(R.id.instatitle);
        downloadTabImage = findViewById(R.id.downloadbtninsta);
        facebookTabImage = findViewById(R.id.instatxt);
        openButton = findViewById(R.id.instaopen);
        helpButton = findViewById(R.id.helpinsta);
        facebookTab = findViewById(R.id.instaimg);
        downloadTab = findViewById(R.id.instaimg1);
        resultCard = findViewById(R.id.cardinsta);

        // The Facebook tab starts highlighted with white text and bg_3, and the download tab
        // plain; onResume restores this same state.
        titleView.setText("Facebook");

        facebookTab.setText("Facebook");
        downloadTab.setText("Download");
        downloadTab.setTextColor(Color.BLACK);
        facebookTab.setTextColor(Color.WHITE);
        facebookTabImage.setImageResource(R.drawable.bg_3);
        downloadTabImage.setImageResource(R.drawable.bg_2);
        openButton.setImageResource(R.drawable.faceban);
        // With long click off, the field's long-press menu does not open; links enter through the
        // paste button, which calls checkClipboard.
        linkInput.setLongClickable(false);

        helpButton.setOnClickListener(v -> {
            // The static guideType is set first, and the intent is wrapped in an ActivityStarter
            // handed to the ad call rather than started here.
            VD_GuideActivity.guideType = 1;
            Intent intent = new Intent(VD_FBFrag1.this, VD_GuideActivity.class);
            AdManager.getInstance(VD_FBFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_FBFrag1.this, new ActivityStarter(VD_FBFrag1.this, intent), "", AdManager.clickAdTag);
        });

        downloadTabImage.setOnClickListener(v -> {
            // The highlight swaps to the download tab before leaving; onResume swaps it back when
            // this screen returns.
            downloadTab.setTextColor(Color.WHITE);
            facebookTab.setTextColor(Color.BLACK);
            downloadTabImage.setImageResource(R.drawable.bg_4);
            facebookTabImage.setImageResource(R.drawable.bg_1);
            Intent intent = new Intent(VD_FBFrag1.this, VD_Facebook_Saver.class);
            AdManager.getInstance(VD_FBFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_FBFrag1.this, new ActivityStarter(VD_FBFrag1.this, intent), "", AdManager.clickAdTag);
        });

        backButton.setOnClickListener(v -> onBackPressed());

        openButton.setOnClickListener(v -> {
            Dialog c = new Dialog(VD_FBFrag1.this);
            c.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through the yes or no button.
            c.setCancelable(false);
            c.setContentView(R.layout.dialog_icon);

            ImageView img = c.findViewById(R.id.imgdialog);
            TextView title = c.findViewById(R.id.txtdialog);
            TextView no = c.findViewById(R.id.txtdiano);
            TextView yes = c.findViewById(R.id.txtdiayes);
            Objects.requireNonNull(c.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            img.setImageResource(R.drawable.facebookbtn);
            title.setText("Are you sure you want to redirect to Facebook?");

            no.setOnClickListener(v1 -> c.dismiss());

            yes.setOnClickListener(v1 -> {
                PackageManager pm = getPackageManager();
                // getLaunchIntentForPackage returns null when that package has no launchable
                // activity, and that case is reported as not installed.
                Intent launchIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook Not Installed", Toast.LENGTH_SHORT).show();
                }
                c.dismiss();
            });

            c.show();
        });

        pasteButton.setOnClickListener(v -> checkClipboard());

        downloadButton.setOnClickListener(v -> {
            // Only checks that the field is non-empty; what gets downloaded is videoUrl from the
            // last successful fetch.
            if (!linkInput.getText().toString().isEmpty()) {

                String fileName=null;
                try {
                    fileName = new File(new URL(videoUrl).getPath()).getName();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // mkdirs creates both nested folders if needed; its result is not checked.
                File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Facebook");
                if (!direct.exists())
                    direct.mkdirs();

                // The path is relative to the public Downloads directory for
                // setDestinationInExternalPublicDir; with "/" as separator and "abc.mp4" it reads
                // "//Video Download(vd)/Facebook/abc.mp4".
                String destinationFile = File.separator + "/Video Download(vd)/Facebook" + File.separator+fileName;
                File checkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Facebook/"+fileName);
                // Duplicates are detected by file name alone, so two videos whose URLs end in the
                // same name count as the same file.
                if (checkFile.exists()) {
                    Toast.makeText(this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();
                    return;
                }

                // GONE means no video has been found since the last fetch began, so nothing is
                // queued.
                if (resultCard.getVisibility() != View.GONE) {
                    Uri uri = Uri.parse(videoUrl);
                    DownloadManager.Request request = new DownloadManager.Request(uri);

                    request.setDescription("Downloading a file");
                    Toast.makeText(this, "Downloading Start", Toast.LENGTH_SHORT).show();

                    DownloadManager downloadmanager;
                    downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // Wi-Fi and mobile networks are allowed but roaming is not; the title and
                    // description set here replace the setDescription call above.
                    downloadmanager.enqueue(request
                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setTitle("File Downloading...")
                            .setDescription("File Download")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationFile));

                    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                } else
                    Toast.makeText(this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
        });

    }

    //read a Facebook link from the clipboard and fetch its video
    public void checkClipboard() {
        super.onResume();
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The Handler binds to the calling thread's looper, here the UI thread, and reads the
        // clipboard 200 ms later.
        new Handler().postDelayed(() -> {
            if (clipboard.hasPrimaryClip()) {
                try {
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    String plainText = null;
                    ClipDescription clipDescription = clip.getDescription();
                    if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        plainText = item.getText().toString();
                    }
                    // coerceToText turns URI or intent clips into text, so the "facebook.com"
                    // check works whatever the clip type.
                    String text = item.coerceToText(VD_FBFrag1.this).toString();
                    // A clip without "facebook.com" leaves the field unchanged, yet
                    // startVideoFetch below still runs on whatever the field already holds.
                    if (!TextUtils.isEmpty(text) && text.contains("facebook.com")) {
                        linkInput.setText(text);
                    } else {
                        Toast.makeText(VD_FBFrag1.this, "Please Copy Facebook Post Link", Toast.LENGTH_SHORT).show();
                    }
                    startVideoFetch(VD_FBFrag1.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * doInBackground downloads the page on a worker thread; onPostExecute runs on the UI thread
     * and writes the outer activity's fields.
     */
    public class VideoFetchTask extends AsyncTask {

        public Document document;
        public String videoLink;

        @Override
        public Object doInBackground(Object[] strings) {
            String url = ((String[]) strings)[0];
            try {
                // On IOException the document stays null and null is returned, so onPostExecute
                // hits a NullPointerException and shows "Failed".
                document = Jsoup.connect(url).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("pol__", "doInBackground: Error");
            }
            return document;
        }

        @Override
        public void onPostExecute(Object o) {
            Document document = (Document) o;
            progressDialog.dismiss();
            try {
                // With two og:video tags the last one's content is used; with none, select is
                // empty, last() returns null, and the NullPointerException leads to the "Failed"
                // toast.
                videoLink = document.select("meta[property=\"og:video\"]").last().attr("content");
                // Empty content leaves the card GONE, so the download button then answers "Please
                // Enter Valid Url".
                if (!videoLink.equals("")) {
                    Log.e("pol_pol_11", "onPostExecute: " + new File(videoLink).getName());
                    videoUrl = videoLink;
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    resultCard.setVisibility(View.VISIBLE);
                    videoView.start();
                    // If the prepared video reports a zero width or height, the screen is left
                    // through onBackPressed; this listener replaces the looping one set in
                    // onResume.
                    videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                        if (width != 0 && height != 0) {
                            Log.e("new_data_1", "doInBackground: " + width);
                            Log.e("new_data_2", "doInBackground: " + height);
                        } else onBackPressed();
                    }));
                    DownloadUtils.resetDialog();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(VD_FBFrag1.this, "Failed", Toast.LENGTH_SHORT).show();
                Log.e("pol_D1", "onPostExecute: =-=-=-=-=" + e.getMessage());
            }
        }
    }

    /**
     * Static, and takes the activity explicitly; it starts one fetch for the current field text.
     */
    public static void startVideoFetch(VD_FBFrag1 fragment) {
        try {
            DownloadUtils.init();
            String link = fragment.linkInput.getText().toString();
            // Text without a protocol, such as "facebook.com/x", or an empty field makes new URL
            // throw, and the catch below shows the invalid-URL message.
            URL url = new URL(link);
            String host = url.getHost();
            // The host check is a substring test: "m.facebook.com" passes, while "example.com"
            // falls to the invalid-URL message.
            if (host.contains("facebook.com")) {
                // Hiding the card first means a failed fetch leaves download refused, even though
                // videoUrl still holds the previous address.
                fragment.resultCard.setVisibility(View.GONE);
                fragment.progressDialog = new ProgressDialog(fragment);
                fragment.progressDialog.setIndeterminate(true);
                fragment.progressDialog.setMessage("Getting Download Link..");
                fragment.progressDialog.setCancelable(false);
                fragment.progressDialog.show();
                fragment.new VideoFetchTask().execute(new String[]{fragment.linkInput.getText().toString()});
            } else {
                DownloadUtils.showMessage(fragment, fragment.getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DownloadUtils.showMessage(fragment, fragment.getResources().getString(R.string.enter_valid_url));
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called only from the callback, so the activity closes after the ad call has
        // run its action.
        AdManager2.getInstance(VD_FBFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_FBFrag1.this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadTab.setTextColor(Color.BLACK);
        facebookTab.setTextColor(Color.WHITE);
        downloadTabImage.setImageResource(R.drawable.bg_2);
        facebookTabImage.setImageResource(R.drawable.bg_3);

        // Restarts any video already set and makes it loop once prepared; a later fetch replaces
        // this listener with the size check.
        videoView.start();
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));

        AdManager.getInstance(this).loadAd(this, AdManager.interstitialAdIds[1],"");
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2],"");
    }
}
