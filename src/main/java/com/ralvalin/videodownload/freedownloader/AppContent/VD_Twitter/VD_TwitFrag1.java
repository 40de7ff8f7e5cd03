/*
 * Takes a tweet link pasted from the clipboard and asks a remote API for the tweet's media. It
 * previews a video in a card, then queues the media with the system DownloadManager into
 * Downloads/Video Download(vd)/Twitter. The paste button drives the flow: pasteFromClipboard fills
 * linkInput and calls fetchFromInput. fetchFromInput checks the URL, shows progressDialog, gets
 * the id from parseTweetId and passes it to fetchVideoInfo, whose response reaches resultCallback
 * and sets downloadUrl. The download button reads downloadUrl and the card's visibility, so it
 * depends on that earlier fetch. The guide and saved-files screens open behind an AdManager
 * interstitial, and the Twitter app opens after a confirm dialog.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Twitter;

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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.cardview.widget.CardView;

import com.ralvalin.videodownload.freedownloader.AppContent.VD_GuideActivity;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import downloader.ApiClient;
import downloader.ApiObserver;
import downloader.DownloadUtils;
import downloader.ServiceHolder;

import app.download.ActivityStarter;
import twitter.TweetResponse;
import twitter.VideoPreparedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VD_TwitFrag1 extends AppCompatActivity {

    public ImageView backButton, openButton, pasteButton, helpButton, textImage;
    public EditText linkInput;
    public ImageView downloadAction, downloadButton;
    /**
     * fetchFromInput creates a new dialog on each call; fetchVideoInfo and resultCallback dismiss
     * whichever one it last created.
     */
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public TextView titleView, twitterLabel, downloadLabel;
    public String mediaUrl;
    /**
     * Set by resultCallback from the API response; the download click turns it into both the file
     * name and the request URI.
     */
    public String downloadUrl;
    public CardView videoCard;
    public VideoView videoView;
    /**
     * Shows a toast for every ACTION_DOWNLOAD_COMPLETE broadcast it receives, because it does not
     * check download ids.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            Toast.makeText(ctx, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout uses ids named for another service; the text and image calls below restyle it
        // as the Twitter screen.
        setContentView(R.layout.fragment_vd_insta_frag1);

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "ECE7E7", "1", AdManager.nativeAdIds[1], "");
        AnimationHelper.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        backButton = (ImageView) findViewById(R.id.instaback);
        openButton = (ImageView) findViewById(R.id.instaopen);
        linkInput = (EditText) findViewById(R.id.instalink);
        downloadAction = (ImageView) findViewById(R.id.downloadinsta);
        pasteButton = (ImageView) findViewById(R.id.pasteinsta);
        videoView = (VideoView) findViewById(R.id.videoview);
        textImage = (ImageView) findViewById(R.id.instatxt);
        downloadButton = (ImageView) findViewById(R.id.downloadbtninsta);
        titleView = (TextView) findViewById(R.id.instatitle);
        helpButton = (ImageView) findViewById(R.id.helpinsta);
        twitterLabel = (TextView) findViewById(R.id.instaimg);
        downloadLabel = (TextView) findViewById(R.id.instaimg1);
        videoCard = (CardView) findViewById(R.id.cardinsta);

        titleView.setText("Twitter");
        twitterLabel.setText("Twitter");
        downloadLabel.setText("Download");
        downloadLabel.setTextColor(Color.BLACK);
        twitterLabel.setTextColor(Color.WHITE);
        textImage.setImageResource(R.drawable.bg_3);
        downloadButton.setImageResource(R.drawable.bg_2);
        openButton.setImageResource(R.drawable.twitban);
        // With long-click turned off, text reaches the field through the paste button rather than
        // the system paste menu.
        linkInput.setLongClickable(false);
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager.getInstance(VD_TwitFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_TwitFrag1.this, new ActivityStarter(VD_TwitFrag1.this,
                        new Intent(VD_TwitFrag1.this, VD_GuideActivity.class)), "", AdManager.nextAdMode);
                VD_GuideActivity.guideType = 5;

            }
        });

        downloadButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the Download tab as selected before leaving; onResume marks the
                        // Twitter tab again on return.
                        downloadLabel.setTextColor(Color.WHITE);
                        twitterLabel.setTextColor(Color.BLACK);
                        downloadButton.setImageResource(R.drawable.bg_4);
                        textImage.setImageResource(R.drawable.bg_1);
                        AdManager.getInstance(VD_TwitFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_TwitFrag1.this, new ActivityStarter(VD_TwitFrag1.this,
                                new Intent(VD_TwitFrag1.this, VD_TwitDownFrag2.class)), "", AdManager.nextAdMode);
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
            public void onClick(View v) {
                Dialog dialog = new Dialog(VD_TwitFrag1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_icon);

                ImageView imgDialog = dialog.findViewById(R.id.imgdialog);
                TextView txtDialog = dialog.findViewById(R.id.txtdialog);
                TextView txtDiaNo = dialog.findViewById(R.id.txtdiano);
                TextView txtDiaYes = dialog.findViewById(R.id.txtdiayes);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                imgDialog.setImageResource(R.drawable.twitterbtn);
                txtDialog.setText("Are you sure you want to redirect to Twitter?");

                txtDiaNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                txtDiaYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the installed app's launch intent if the package has one, otherwise
                        // opens the store page built by DownloadUtils.getStoreUrl.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(DownloadUtils.getStoreUrl("com.twitter.android"))));
                        }

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Fetched once here; fetchVideoInfo sends a request only when this is non-null.
        apiClient = ApiClient.getInstance(this);

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteFromClipboard();
            }
        });

        downloadAction.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only emptiness is checked here; whether a fetch succeeded is decided
                        // further down by the card's visibility.
                        if (linkInput.getText().toString().isEmpty()) {
                            Toast.makeText(VD_TwitFrag1.this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
                        } else {
                            String fileName = null;
                            try {
                                fileName = new File(new URL(downloadUrl).getPath()).getName();
                            } catch (MalformedURLException e1) {
                                e1.printStackTrace();
                            }
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Twitter");
                            // mkdirs also creates any missing parent folders.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // This path is relative to the public Downloads folder, so it names
                            // the same file that outputFile checks; an existing file there blocks a
                            // second download.
                            String outputPath = File.separator + "/Video Download(vd)/Twitter" + File.separator + fileName;
                            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Twitter/" + fileName);
                            // Compares by name only, so two different tweets whose media share a
                            // file name count as the same download.
                            if (outputFile.exists()) {
                                Toast.makeText(VD_TwitFrag1.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();
                            } else if (videoCard.getVisibility() != View.GONE) {
                                Uri Download_Uri = Uri.parse(downloadUrl);
                                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                                request.setDescription("Downloading a file");
                                Toast.makeText(VD_TwitFrag1.this, "Downloading Start", Toast.LENGTH_SHORT).show();
                                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                // Allows mobile data or Wi-Fi but not roaming, and saves to
                                // Downloads plus outputPath.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                        .setAllowedOverRoaming(false)
                                        .setTitle("File Downloading...")
                                        .setDescription("File Download")
                                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, outputPath);
                                downloadManager.enqueue(request);
                                // Registers the receiver again on every enqueue.
                                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            } else {
                                Toast.makeText(VD_TwitFrag1.this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public void onResume() {
        super.onResume();
        // AdManager serves the guide and saved-files interstitials; AdManager2 serves the back
        // interstitial in onBackPressed.
        AdManager.getInstance(this).loadAd(this, AdManager.adUnitIds[1], "");
        AdManager2.getInstance(this).loadAd(this, AdManager.adUnitIds[2], "");
        // Restores the Twitter tab highlight that the saved-files click switched.
        downloadLabel.setTextColor(Color.BLACK);
        twitterLabel.setTextColor(Color.WHITE);
        downloadButton.setImageResource(R.drawable.bg_2);
        textImage.setImageResource(R.drawable.bg_3);
    }

    /**
     * One observer instance receives the results of every fetch from this screen.
     */
    public DisposableObserver<TweetResponse> resultCallback = new DisposableObserver<TweetResponse>() {
        @Override
        public void onNext(TweetResponse responseBody) {
            try {
                mediaUrl = responseBody.getMedia().get(0).getUrl();
                // The first media item decides the branch. An image uses the first item's URL, and
                // any other type uses the last item's URL, e.g. index 2 when there are three
                // items.
                if (responseBody.getMedia().get(0).getType().equals("image")) {
                    downloadUrl = mediaUrl;
                } else {
                    mediaUrl = responseBody.getMedia().get(responseBody.getMedia().size() - 1).getUrl();
                    downloadUrl = mediaUrl;
                    videoView.setVideoURI(Uri.parse(downloadUrl));
                    videoCard.setVisibility(View.VISIBLE);
                    videoView.start();
                    videoView.setOnPreparedListener(new VideoPreparedListener(this));
                    // Only the video branch dismisses the dialog here; for an image the dialog
                    // stays until onComplete.
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
                DownloadUtils.showMessage(VD_TwitFrag1.this, getResources().getString(R.string.no_media_on_tweet));
            }
        }

        @Override
        public void onComplete() {
            // Dismisses the dialog after every completed request, including image results.
            progressDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            progressDialog.dismiss();
            // Any request failure closes the dialog and asks for a valid link.
            Toast.makeText(VD_TwitFrag1.this, "Please Valid CopyLink", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    };

    /**
     * Goes on only for a non-empty link that matches Patterns.WEB_URL; anything else returns
     * silently, without a dialog or a message.
     */
    public void fetchFromInput() {
        String link = linkInput.getText().toString();
        if (!link.equals("") && Patterns.WEB_URL.matcher(link).matches()) {
            videoCard.setVisibility(View.GONE);
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Getting Download Link..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            try {
                DownloadUtils.init();
                URL fullUrl = new URL(linkInput.getText().toString());
                String host = fullUrl.getHost();
                // A substring test, so "mobile.twitter.com" passes and "x.com" does not. Other
                // hosts just close the dialog.
                if (host.contains("twitter.com")) {
                    // parseTweetId returns null when it cannot read an id, which closes the dialog
                    // without a message.
                    Long tweetId = this.parseTweetId(linkInput.getText().toString());
                    if (tweetId != null) {
                        this.fetchVideoInfo(String.valueOf(tweetId));
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    public final void fetchVideoInfo(String tweetId) {
        try {

            // Checks the network before sending the request; with no connection it shows a message
            // and closes the dialog.
            boolean isConn = new DownloadUtils(this).isNetworkAvailable();
            if (!isConn) {
                DownloadUtils.showMessage(this, getResources().getString(R.string.no_net_conn));
                progressDialog.dismiss();
            } else if (apiClient != null) {
                // Requests the tweet's media; the result is delivered to resultCallback
                ServiceHolder.instance.getApiServices().callTwitter("https://media-api.example/v2/index.php", tweetId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver(apiClient, resultCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the clipboard 200 ms later, on a Handler bound to the calling thread. Nothing happens
     * when there is no primary clip.
     */
    public void pasteFromClipboard() {
        super.onResume();
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (clipboard.hasPrimaryClip()) {
                        ClipData clipData = clipboard.getPrimaryClip();
                        if (clipData.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            clipData.getItemAt(0).getText().toString();
                        }
                        ClipData.Item item = clipData.getItemAt(0);
                        // coerceToText turns items such as URIs into text, so the first item is
                        // read whatever its MIME type.
                        CharSequence txtToPaste = item.coerceToText(VD_TwitFrag1.this);
                        String clipboardTxt = txtToPaste.toString();
                        // A clip without "twitter.com" leaves the field unchanged, yet
                        // fetchFromInput still runs on whatever linkInput already holds.
                        if (!TextUtils.isEmpty(clipboardTxt) && clipboardTxt.contains("twitter.com")) {
                            linkInput.setText(clipboardTxt);
                        } else {
                            Toast.makeText(VD_TwitFrag1.this, "Please Copy Twitter Post Link", Toast.LENGTH_SHORT).show();
                        }
                        fetchFromInput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    public final Long parseTweetId(String url) {
        Long tweetId = null;
        try {
            // The id is the path segment after "/status/" (https://host/user/status/<id>?...)
            String[] parts = url.split("\\/");
            String[] idParts = parts[5].split("\\?");
            tweetId = Long.parseLong(idParts[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
        }
        return tweetId;
    }

    @Override
    public void onBackPressed() {
        // finish() waits for the back-ad callback, so the screen closes only once AdManager2 calls
        // onAction.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdMode);
    }
}
