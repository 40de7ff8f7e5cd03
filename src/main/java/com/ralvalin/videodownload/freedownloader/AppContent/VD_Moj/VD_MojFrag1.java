/*
 * Lets the user paste a post link, fetch a direct video URL for it from a remote API, preview it
 * in a VideoView and save it with DownloadManager into a subfolder of the public Downloads
 * directory. The paste button reads the clipboard after a short delay, fills the input and calls
 * fetchVideoLink. That method shows a progress dialog and subscribes responseObserver, and onNext
 * stores videoUrl and reveals videoCard. The download button then relies on that shared state: it
 * needs a non-empty input and a visible card. The other buttons open the guide, the saved-files
 * screen or the target app, the first two behind interstitials.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Moj;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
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
import app.download.ApiResponse;
import app.download.LoopingPreparedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VD_MojFrag1 extends AppCompatActivity {
    public EditText linkInput;
    public ProgressDialog progressDialog;
    public ImageView backButton, helpButton, downloadButton, pasteButton, downloadBtn, titleImage,openMojButton;
    public VideoView videoView;
    public TextView titleText, firstLabel, downloadLabel;
    public CardView videoCard;
    public ApiClient apiClient;
    /**
     * Set only by responseObserver.onNext on a "200" response, and stays null until the first
     * successful fetch.
     */
    public String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with another screen, so its ids carry other names and its texts and
        // images are overwritten below.
        setContentView(R.layout.fragment_vd_insta_frag1);
        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container),"ECE7E7","1", AdManager.nativeAdIds[1],"");
        AnimationHelper.animateHeader(this,(RelativeLayout) findViewById(R.id.rl_anim_header),4);
        linkInput=findViewById(R.id.instalink);


        downloadButton=findViewById(R.id.downloadinsta);
        pasteButton=findViewById(R.id.pasteinsta);
        videoView=findViewById(R.id.videoview);
        backButton=findViewById(R.id.instaback);
        openMojButton=findViewById(R.id.instaopen);
        titleImage=findViewById(R.id.instatxt);
        downloadBtn=findViewById(R.id.downloadbtninsta);
        titleText=findViewById(R.id.instatitle);
        helpButton=findViewById(R.id.helpinsta);
        firstLabel=findViewById(R.id.instaimg);
        downloadLabel=findViewById(R.id.instaimg1);
        videoCard=findViewById(R.id.cardinsta);
        titleText.setText("Moj");
        firstLabel.setText("Moj");
        downloadLabel.setText("Download");
        downloadLabel.setTextColor(Color.BLACK);
        firstLabel.setTextColor(Color.WHITE);
        titleImage.setImageResource(R.drawable.bg_3);
        downloadBtn.setImageResource(R.drawable.bg_2);
        openMojButton.setImageResource(R.drawable.mojban);

        // Blocks the long-press text menu on the input, so pasting is meant to go through
        // pasteButton.
        linkInput.setLongClickable(false);



        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static field set before the launch so the guide activity can read which guide to
                // show.
                VD_GuideActivity.guideType=4;
                Intent i = new Intent(VD_MojFrag1.this, VD_GuideActivity.class);
                // ActivityStarter is the callback run after the interstitial, so the guide opens
                // only once the ad flow ends.
                AdManager.getInstance(VD_MojFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_MojFrag1.this,new ActivityStarter(VD_MojFrag1.this,i),"",AdManager.openAdSetting);
            }
        });
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the tab highlight before leaving; onResume switches it back when the user
                // returns.
                downloadLabel.setTextColor(Color.WHITE);
                firstLabel.setTextColor(Color.BLACK);
                downloadBtn.setImageResource(R.drawable.bg_4);
                titleImage.setImageResource(R.drawable.bg_1);
                Intent i = new Intent(VD_MojFrag1.this, VD_MojDownFrag2.class);
                AdManager.getInstance(VD_MojFrag1.this).showInterstitial(R.mipmap.ic_launcher, VD_MojFrag1.this,new ActivityStarter(VD_MojFrag1.this,i),"",AdManager.openAdSetting);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        openMojButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(VD_MojFrag1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so only the two text buttons can close the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_icon);
                ImageView i=dialog.findViewById(R.id.imgdialog);
                TextView t = dialog.findViewById(R.id.txtdialog);
                TextView tvno = dialog.findViewById(R.id.txtdiano);
                TextView tvYes = dialog.findViewById(R.id.txtdiayes);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                i.setImageResource(R.drawable.mojbtn);
                t.setText("Are you sure you want to redirect to Moj?");
                tvno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns null when the package is not installed or not visible to this
                        // app, which sends the user to the store page instead.
                        Intent mIntent = getPackageManager().getLaunchIntentForPackage("in.mohalla.video");
                        if (mIntent != null) {
                            startActivity(mIntent);
                        } else {
                            // App not installed: open its store page instead
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(DownloadUtils.getStoreUrl("in.mohalla.video")));
                            startActivity(browserIntent);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // Assigned after the listeners are set, but before any click can run, because onCreate
        // finishes first; fetchVideoLink skips the request when this is null.
        apiClient = ApiClient.getInstance(this);

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pasteLinkFromClipboard();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the input text is checked here; the URL actually downloaded is videoUrl
                // from the last successful fetch.
                if (linkInput.getText().toString().isEmpty()) {
                    Toast.makeText(VD_MojFrag1.this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
                } else {
                    String fileName = null;
                    try {
                        fileName = new File(new URL(videoUrl).getPath()).getName();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/Video Download(vd)/Moj");

                    if (!saveDirectory.exists()) {
                        // mkdirs also creates any missing parent folders of the subfolder.
                        saveDirectory.mkdirs();

                    }


                    // This path is relative to the public Downloads directory, matching the folder
                    // the saved-files screen scans.
                    String filePath = File.separator+"/Video Download(vd)/Moj"+File.separator+fileName;
                    File newe = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/Video Download(vd)/Moj"+"/"+fileName);
                    // The duplicate test uses only the file name, so any existing file with the
                    // same name counts as already downloaded.
                    if(newe.exists()){
                        Toast.makeText(VD_MojFrag1.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();

                    } else {
                        // The video card is only shown once a download link was fetched
                        if(videoCard.getVisibility()!=View.GONE) {
                            Uri downloadUri = Uri.parse(videoUrl);
                            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                            request.setDescription("Downloading a file");

                            Toast.makeText(VD_MojFrag1.this, "Downloading Start", Toast.LENGTH_SHORT).show();
                            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                            // Allows Wi-Fi or mobile data but not roaming, and writes into the
                            // public Downloads directory under the subfolder path built above.
                            manager.enqueue(request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("File Downloading...")
                                    .setDescription("File Download")
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath));
                            // A receiver is registered on every enqueue. It toasts on each
                            // completion broadcast it receives, without checking the download id
                            // or status.
                            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        } else {
                            Toast.makeText(VD_MojFrag1.this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }


    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The clipboard text is put in the input only if it contains the expected keyword; otherwise a
     * toast is shown. fetchVideoLink is called either way and re-checks the input, so a rejected
     * clip leaves the earlier input in place, and that input may be fetched again. Exceptions
     * inside the delayed task are only printed.
     */
    public void pasteLinkFromClipboard() {
        super.onResume();
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        // Read the clipboard after a short delay
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                try {

                    if (clipboard.hasPrimaryClip()) {
                        ClipData data = clipboard.getPrimaryClip();
                        if (data.getDescription().hasMimeType(android.content.ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            data.getItemAt(0).getText().toString();
                        }
                        // coerceToText turns non-text clip items, such as URIs or intents, into a
                        // string, so the keyword check always works on text.
                        String pasteLink = data.getItemAt(0).coerceToText(VD_MojFrag1.this).toString();
                        if (!TextUtils.isEmpty(pasteLink) && pasteLink.contains("moj")) {
                            linkInput.setText(pasteLink);
                        } else {
                            Toast.makeText(VD_MojFrag1.this, "Please Copy Moj Post Link", Toast.LENGTH_SHORT).show();
                        }
                        fetchVideoLink(VD_MojFrag1.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Static, and it takes the activity as a parameter, so all state is read and written through
     * that reference. It hides videoCard first so a stale preview cannot be downloaded until a new
     * response arrives. It stores the progress dialog on the activity so responseObserver can
     * dismiss it later. The request is made only when the trimmed input contains the keyword, a
     * network is available and apiClient is set.
     */
    public static void fetchVideoLink(final VD_MojFrag1 mainActivity) {
        DownloadUtils.init();
        if (mainActivity.linkInput.getText().toString().trim().contains("moj")) {
            mainActivity.videoCard.setVisibility(View.GONE);
            mainActivity.progressDialog = new ProgressDialog(mainActivity);
            mainActivity.progressDialog.setIndeterminate(true);
            mainActivity.progressDialog.setMessage("Getting Download Link..");
            mainActivity.progressDialog.setCancelable(false);
            mainActivity.progressDialog.show();
            String link = mainActivity.linkInput.getText().toString().trim();
            DownloadUtils downloadUtils = new DownloadUtils(mainActivity);
            if (!downloadUtils.isNetworkAvailable()) {
                DownloadUtils.showMessage(mainActivity, "No Internet Connection");
                mainActivity.progressDialog.dismiss();
            } else {
                ApiClient apiClient = mainActivity.apiClient;
                Log.e("pol_sdwf", "callVideoDownload1: =-=-=-=-" + apiClient);
                if (apiClient != null) {
                    Log.e("pol_sdf", "callVideoDownload1: =-=-=-=-" + apiClient);
                    DisposableObserver<ApiResponse> responseObserver = mainActivity.responseObserver;

                    // The request runs on the I/O scheduler, and results come back on the main
                    // thread because responseObserver updates views.
                    ServiceHolder.instance.getApiServices().getTiktokData("http://downloader-api.example/tiktokapi/api.php", link).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiObserver(apiClient, responseObserver));
                }
            }
        }
    }


    /**
     * One observer instance is shared by every fetch from this activity. onNext acts only on the
     * string code "200". Any other code leaves the card hidden, and the dialog stays open until
     * onComplete or onError dismisses it.
     */
    public DisposableObserver<ApiResponse> responseObserver = new DisposableObserver<ApiResponse>() {
        @Override
        public void onNext(ApiResponse value) {
            try {

                if (value.responseCode.equals("200")) {
                    videoUrl = value.data.mainVideo;
                    Log.e("pol_Se3", "onNext: =-=-=-==" + videoUrl);
                    // The preview streams straight from the fetched URL. Making the card visible
                    // is what later lets the download button enqueue the file.
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoCard.setVisibility(View.VISIBLE);
                    videoView.start();
                    videoView.setOnPreparedListener(new LoopingPreparedListener(this));
                    progressDialog.dismiss();


                }
            } catch (Exception e) {
                // A failure here is only logged; the dialog is still closed later by onComplete.
                e.printStackTrace();
                Log.e("pol_Sw", "onNext: =-=-=--=-=" + e.getMessage());

            }

        }

        @Override
        public void onComplete() {
            // Also closes the dialog for non-200 responses, which onNext leaves open.
            progressDialog.dismiss();
            Log.e("pol_Ser", "onComplete: =-=-=-=complete");
        }

        @Override
        public void onError(Throwable e) {
            progressDialog.dismiss();
            // Any fetch error, network or parsing alike, shows the same invalid-link toast.
            Toast.makeText(VD_MojFrag1.this, "Please Valid CopyLink", Toast.LENGTH_SHORT).show();
            Log.e("pol_Sad", "onError: =-=-=-=" + e.getMessage());
            e.printStackTrace();
        }
    };
    @Override
    public void onBackPressed() {
        // As on the saved-files screen, the activity finishes only from the interstitial callback.
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.backAdSetting);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab highlight that the download-tab click changed before it left this
        // screen.
        downloadLabel.setTextColor(Color.BLACK);
        firstLabel.setTextColor(Color.WHITE);
        downloadBtn.setImageResource(R.drawable.bg_2);
        titleImage.setImageResource(R.drawable.bg_3);
        // Preloads both interstitials: AdManager's for the help and saved-files buttons, and
        // AdManager2's for the back press.
        AdManager.getInstance(VD_MojFrag1.this).loadAd(VD_MojFrag1.this, AdManager.interstitialAdIds[1],"");
        AdManager2.getInstance(this).loadAd(this, AdManager.interstitialAdIds[2],"");
    }
}
