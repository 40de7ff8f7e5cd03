/*
 * An Android screen that takes an Instagram post link, either typed or pasted from the clipboard,
 * asks ApiClient for the post's media description as JSON, and plays a returned video so it can be
 * saved with the system DownloadManager. A link flows from pasteFromClipboard or the text field
 * through validateLink and requestDownload, whose request reports back to the shared callback
 * observer. The callback's onNext writes videoUrl and fallname and, for a single video, shows
 * cardinsta. The download button reads that state, so a save succeeds only after a response has
 * made the video card visible. Ads are loaded in onCreate and onResume, and back navigation passes
 * through an interstitial.
 */
package com.ralvalin.videodownload.freedownloader.AppContent.VD_Instagram;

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
import android.media.MediaPlayer;
import android.net.Uri;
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

import com.google.gson.Gson;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_Downloads.VD_Insta_Saver;
import com.ralvalin.videodownload.freedownloader.AppContent.VD_GuideActivity;
import com.ralvalin.videodownload.freedownloader.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

import debug.DebugLog;

import androidx.appcompat.app.AppCompatActivity;

import anim.AnimationHelper;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableObserver;

import ads.ActionCallback;
import ads.AdManager;
import ads.AdManager2;

import downloader.ApiClient;
import downloader.DownloadUtils;
import instagram.InstaResponse;
import instagram.MediaEdge;
import app.download.ActivityStarter;
import instagram.SessionStore;
import instagram.SidecarEdges;
import instagram.InstaResponseType;
import twitter.VideoPreparedListener;

public class VD_InstaFrag1 extends AppCompatActivity {
    public ImageView pastelink;
    public ImageView downloadinsta;
    public VideoView videoview;
    public ImageView instaback;
    /**
     * These views are static, so each newly created instance of this activity overwrites them, and
     * they hold the views of the most recent instance.
     */
    public static ImageView saverbtn;
    public static ImageView instatxt;
    public static TextView instatitle;
    public ImageView instahelp;
    public static TextView instaimg;
    public static TextView instaimg1;
    public CardView cardinsta;
    /**
     * videoUrl is written by onNext and read by the download button; fallname receives the URL of
     * the last variant of an image node.
     */
    public String videoUrl, fallname;
    public ProgressDialog progressDialog;
    public EditText instalink;
    public ImageView instabtn;
    public ApiClient requestManager;
    /**
     * Shows a toast for every download-complete broadcast it receives, without checking which
     * download finished; it is registered when a download is enqueued.
     */
    public BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "Download Successful", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * One observer instance is passed to every requestDownload call, so all responses land in the
     * same onNext, onError and onComplete.
     */
    public DisposableObserver<JsonObject> callback = new DisposableObserver<JsonObject>() {
        @Override
        public void onError(Throwable e) {
            // On failure both the DownloadUtils dialog and the local progress dialog are closed
            // before the user is told the link was not usable.
            DownloadUtils.dismissDialog();
            DownloadUtils.resetDialog();
            Log.e("pol_A123", "onError: =-==-" + e.getMessage());
            progressDialog.dismiss();
            Toast.makeText(VD_InstaFrag1.this, "Please Valid CopyLink", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        @Override
        public void onNext(JsonObject response) {
            // The progress dialog created in requestDownload is replaced by the DownloadUtils
            // dialog while the response is parsed.
            progressDialog.dismiss();
            DownloadUtils.showDialog(VD_InstaFrag1.this);
            InstaResponse mResponse;
            Log.e("onNext: ", response.toString());
            // The response's string form is parsed into InstaResponse using the type that
            // InstaResponseType supplies.
            mResponse = new Gson().fromJson(response.toString(), new InstaResponseType(this).getType());

            // A non-null sidecar means the post holds several media items; null means the post has
            // a single item, handled in the else branch.
            SidecarEdges edges = mResponse.getGraphql().getMedia().getSidecar();

            if (edges != null) {

                List<MediaEdge> models = edges.getEdges();

                // Each edge overwrites the same fields, so after the loop videoUrl holds the URL
                // of the last video edge and fallname the last image edge's URL. In this branch
                // the card stays hidden.
                for (int i = 0; i < models.size(); i++) {

                    if (models.get(i).getNode().isVideo()) {
                        videoUrl = models.get(i).getNode().getVideoUrl();
                        DebugLog.log(DebugLog.prefix("onNext: "), videoUrl, "pol_apv");
                    } else {
                        // The last entry of the node's variants list is taken; with three
                        // variants, index 2 is used.
                        fallname = models.get(i).getNode().getVariants().get(models.get(i).getNode().getVariants().size() - 1).getUrl();
                        DebugLog.log(DebugLog.prefix("onNext: "), fallname, "pol_apv1");
                    }
                }
            } else {
                // A single video is played at once and the card is shown, which is what later lets
                // the download button proceed.
                if (mResponse.getGraphql().getMedia().hasVideoUrl()) {
                    videoUrl = mResponse.getGraphql().getMedia().getVideoUrl();
                    DebugLog.log(DebugLog.prefix("onNext: "), videoUrl, "pol_apv2");

                    // Setting the URI and calling start lets VideoView begin preparing and playing
                    // the stream; the prepared listener that follows takes over once preparation
                    // ends.
                    videoview.setVideoURI(Uri.parse(videoUrl));
                    cardinsta.setVisibility(View.VISIBLE);
                    videoview.start();

                    videoview.setOnPreparedListener(new VideoPreparedListener(this));

                } else {
                    fallname = mResponse.getGraphql().getMedia().getVariants().get(mResponse.getGraphql().getMedia().getVariants().size() - 1).getUrl();
                    DebugLog.log(DebugLog.prefix("onNext: "), fallname, "pol_apv1");


                }

            }

        }

        @Override
        public void onComplete() {
            // When the request stream ends normally, the DownloadUtils dialog shown in onNext is
            // dismissed and reset.
            DownloadUtils.dismissDialog();
            DownloadUtils.resetDialog();
        }
    };

    private void validateLink() {
        try {
            DownloadUtils.init();
            String host = new URL(instalink.getText().toString()).getHost();
            Log.e("initViews: ", host);
            // The comparison is exact, so instagram.com without www or m.instagram.com gets the
            // invalid-URL message.
            if (host.equals("www.instagram.com")) {
                requestDownload(instalink.getText().toString());
            } else {
                DownloadUtils.showMessage(this, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("pool", "GetInstagramData: =-=-" + e.getMessage());
        }
    }

    /**
     * Strips the query from the link, builds the request address, checks connectivity and starts
     * the request with session cookies from SessionStore.
     */
    public final void requestDownload(String link) {
        String url = "";
        try {
            URI oldUri = new URI(link);
            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), null, oldUri.getFragment());
            url = newUri.toString();
            Log.e("pol", "getUrlWithoutParameters: =-=-=--=-" + newUri);
        } catch (Exception e) {
            e.printStackTrace();
            DownloadUtils.showMessage(VD_InstaFrag1.this, getResources().getString(R.string.enter_valid_url));
            return;
        }

        // The request address is built from the cleaned URL and the fixed suffix ?__a=1.
        String fUrl = DebugLog.join(url, "?__a=1");
        Log.e("pol_A1", "callDownload: =-=-=--=" + fUrl);

        try {
            DownloadUtils downloadUtils = new DownloadUtils(VD_InstaFrag1.this);
            if (!downloadUtils.isNetworkAvailable()) {
                DownloadUtils.showMessage(VD_InstaFrag1.this, getResources().getString(R.string.no_net_conn));//for check Network connection
            } else {

                Log.e("pol_A111", "callDownload: =-=-=jbjsjs");
                // The card is hidden before each request, so the download button refuses until the
                // new response shows a single video again.
                cardinsta.setVisibility(View.GONE);
                progressDialog = new ProgressDialog(VD_InstaFrag1.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Getting Download Link..");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The cookie header is built as ds_user_id=<user id>; sessionid=<session id> from
                // the values SessionStore holds for this context.
                requestManager.request(callback, fUrl, "ds_user_id=" + SessionStore.getInstance(VD_InstaFrag1.this).getUserId() + "; sessionid=" + SessionStore.getInstance(VD_InstaFrag1.this).getSessionId());

            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("polo", "callDownload: =-==-=" + e.getMessage());
        }
    }


    /**
     * The activity finishes only when AdManager2 calls onAction on the callback, not at the moment
     * back is pressed.
     */
    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        }, "", AdManager.exitTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vd_insta_frag1);

//Native Ad Show
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "ECE7E7", "1", AdManager.nativeIds[1], "");

//Show animation
        RelativeLayout rlAnimHeader = findViewById(R.id.rl_anim_header);
        AnimationHelper.animateHeader(this, rlAnimHeader, 4);

        instalink = findViewById(R.id.instalink);
        pastelink = findViewById(R.id.pasteinsta);
        downloadinsta = findViewById(R.id.downloadinsta);
        videoview = findViewById(R.id.videoview);
        instabtn = findViewById(R.id.instaopen);
        instaback = findViewById(R.id.instaback);
        saverbtn = findViewById(R.id.downloadbtninsta);
        instatxt = findViewById(R.id.instatxt);
        instatitle = findViewById(R.id.instatitle);
        instahelp = findViewById(R.id.helpinsta);
        instaimg = findViewById(R.id.instaimg);
        instaimg1 = findViewById(R.id.instaimg1);
        cardinsta = findViewById(R.id.cardinsta);


        instatitle.setText("Instagram");
        instaimg.setText("Instagram");
        instaimg1.setText("Download");


        instaimg1.setTextColor(Color.BLACK);
        instaimg.setTextColor(Color.WHITE);
        instatxt.setImageResource(R.drawable.bg_3);
        saverbtn.setImageResource(R.drawable.bg_2);
        instabtn.setImageResource(R.drawable.instaban);


        instalink.setLongClickable(false);

        requestManager = ApiClient.getInstance(this);

        instahelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VD_InstaFrag1.this, VD_GuideActivity.class);
                // The guide activity is started through ActivityStarter, which the interstitial
                // call receives as its action.
                AdManager.getInstance(VD_InstaFrag1.this).showInterstitial(R.mipmap.ic_launcher,VD_InstaFrag1.this, new ActivityStarter(VD_InstaFrag1.this,intent), "", AdManager.interstitialTag);
                VD_GuideActivity.guideType = 0;
            }
        });


        // Swaps the two tab colors and backgrounds to highlight the saver tab before opening
        // VD_Insta_Saver; onResume restores the default highlight when this screen returns.
        saverbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instaimg1.setTextColor(Color.WHITE);
                instaimg.setTextColor(Color.BLACK);
                saverbtn.setImageResource(R.drawable.bg_4);
                instatxt.setImageResource(R.drawable.bg_1);

                Intent intent=new Intent(VD_InstaFrag1.this, VD_Insta_Saver.class);
                AdManager.getInstance(VD_InstaFrag1.this).showInterstitial(R.mipmap.ic_launcher,VD_InstaFrag1.this, new ActivityStarter(VD_InstaFrag1.this,intent), "", AdManager.interstitialTag);
            }
        });

        instabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(VD_InstaFrag1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable, so only the yes or no buttons close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_icon);

                ImageView img = dialog.findViewById(R.id.imgdialog);
                TextView txt = dialog.findViewById(R.id.txtdialog);
                TextView no = dialog.findViewById(R.id.txtdiano);
                TextView yes = dialog.findViewById(R.id.txtdiayes);

                img.setImageResource(R.drawable.instagrambtn);
                txt.setText("Are you sure you want to redirect to Instagram?");

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, which leads to the toast instead of a crash.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Instagram Not Installed", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        instaback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        downloadinsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; whether a video is ready is decided by the
                // card visibility check below.
                if (instalink.getText().toString().equals("")) {
                    Toast.makeText(VD_InstaFrag1.this, "Please First Paste Link", Toast.LENGTH_SHORT).show();
                } else {
                    String outputPath;
                    String filename = null;
                    try {
                        // The file name is the last segment of the URL path, with the query
                        // excluded; for .../t50/abc123.mp4?x=1 it is abc123.mp4. If parsing fails,
                        // filename stays null.
                        filename = new File(new URL(videoUrl).getPath()).getName();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // The target folder under the public Downloads directory is created if
                    // missing, and the same relative path is used for the existence check and the
                    // DownloadManager destination.
                    File outputfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Instagram");
                    if (!outputfolder.exists()) {
                        outputfolder.mkdirs();
                    }
                    outputPath = File.separator + "/Video Download(vd)/Instagram" + File.separator + filename;
                    File file;
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Download(vd)/Instagram/" + filename);

                    if (file.exists()) {
                        Toast.makeText(VD_InstaFrag1.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();
                    } else {


                        // cardinsta is visible only after onNext handled a single-video post, so
                        // sidecar results and failed requests reach the else branch.
                        if (cardinsta.getVisibility() != View.GONE) {
                            Uri uri = Uri.parse(videoUrl);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setDescription("Downloading a file");

                            Toast.makeText(VD_InstaFrag1.this, "Downloading Start", Toast.LENGTH_SHORT).show();
                            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            // The download may use Wi-Fi or mobile data but not roaming, and its
                            // destination is resolved relative to the public Downloads directory.
                            downloadManager.enqueue(request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("File Downloading...")
                                    .setDescription("File Download")

                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, outputPath));
                            // The receiver is registered with each enqueue so that it hears the
                            // completion broadcast.
                            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                        } else {
                            Toast.makeText(VD_InstaFrag1.this, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        pastelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteFromClipboard();
            }
        });
    }


    /**
     * Restores the default tab highlight that the saver click changed and resumes any video
     * already set on the VideoView.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadAd(this, AdManager.bannerIds[1], "");
        AdManager2.getInstance(this).loadAd(this, AdManager.bannerIds[2], "");
        instaimg1.setTextColor(Color.BLACK);
        instaimg.setTextColor(Color.WHITE);
        saverbtn.setImageResource(R.drawable.bg_2);
        instatxt.setImageResource(R.drawable.bg_3);

        videoview.start();
        // VideoView keeps one prepared listener, so this looping listener replaces any
        // VideoPreparedListener set in onNext.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
    }

    /**
     * Reads the clipboard after a short delay on the UI thread, puts an Instagram link into the
     * text field and then validates whatever the field contains.
     */
    public void pasteFromClipboard() {
        super.onResume();
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        Handler handler = new Handler();
        // The Handler is created on the calling thread's looper, so the clipboard read and the
        // view updates run there 200 ms later.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {


                    if (clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();
                        if (clip.getDescription().hasMimeType("text/plain")) {
                            CharSequence pasteData = clip.getItemAt(0).getText().toString();
                        }

                        // The first clip item is coerced to text, so non-plain clips are still
                        // read. The text is accepted when it contains instagram.com anywhere.
                        ClipData.Item item = clip.getItemAt(0);
                        String text = item.coerceToText(VD_InstaFrag1.this).toString();
                        if (!TextUtils.isEmpty(text) && text.contains("instagram.com")) {
                            instalink.setText(text);
                        } else {
                            Toast.makeText(VD_InstaFrag1.this, "Please Copy Instagram Post Link", Toast.LENGTH_SHORT).show();
                        }

                    }
                    validateLink();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }


}
