/*
 * Shows a three-column grid of promoted apps. The exit button opens a dialog that features one app
 * that is not installed, next to rate and leave options. The list comes from a JSON array saved in
 * the "ad_pref" preferences under "MORE_APP_EXIT" and parsed by loadMoreApps. loadMoreApps is
 * called by S_NetworkChangeReceiver, which onResume registers for connectivity broadcasts and
 * onPause unregisters. moreAppList and selectedIndex are shared by loadMoreApps, onResume and the
 * dialog's install button. The dialog views looked up in onCreate must exist before onResume or
 * onClick touch them.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AppListAdapter;

import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.Receiver.S_NetworkChangeReceiver;

import com.bumptech.glide.request.RequestOptions;

import debug.DebugLog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AppItem;
import ads.AppUtils;
import ads.AdManager;

public class S_ExitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Promoted apps behind the dialog. loadMoreApps replaces this with the same list object it
     * stores in apps, and an empty list hides the dialog's ad area.
     */
    public ArrayList<AppItem> moreAppList = new ArrayList<>();
    /**
     * These views belong to the exitDialog layout, not the activity layout, and are assigned in
     * onCreate.
     */
    public RelativeLayout adLayout;
    public ImageView adImageView;
    /**
     * Index in moreAppList of the app featured in the dialog. The install button reads it at click
     * time, not when the listener is set.
     */
    public int selectedIndex = 0;
    public TextView titleView,installButton;
    public ImageView iconView;
    public ImageView cancelRateView,doneRateView;
    public Dialog exitDialog;
    /**
     * Replaced on each onResume and unregistered in onPause, so each resume and pause pair adds
     * and removes one receiver.
     */
    public S_NetworkChangeReceiver networkReceiver;

    public LinearLayout noInternetView;
    public RecyclerView appList;
    public AppListAdapter appAdapter;
    public ArrayList<AppItem> apps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so the title and
        // fullscreen setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);

        View logo = findViewById(R.id.iv_trendingapps);
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.s_slide_left_to_right);
        logo.startAnimation(slide);


        noInternetView = (LinearLayout) findViewById(R.id.no_internet);

        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);

        appList.setLayoutManager(gridLayoutManager);

        exitDialog = new Dialog(this, android.R.style.Theme_Translucent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.s_dialog_exit);

        // Cancelable, so the back key dismisses the dialog without leaving the activity.
        exitDialog.setCancelable(true);

        adLayout = exitDialog.findViewById(R.id.rl_ad);
        titleView = exitDialog.findViewById(R.id.tv_title);
        installButton = exitDialog.findViewById(R.id.btn_install);
        iconView = exitDialog.findViewById(R.id.iv_icon);
        cancelRateView = exitDialog.findViewById(R.id.cancel_rate);
        doneRateView = exitDialog.findViewById(R.id.done_rate);
        adImageView = exitDialog.findViewById(R.id.iv_ad);


    }

    @Override
    public void onBackPressed() {
        // An empty override, so the system back key never finishes this activity; the dialog's
        // cancel button is what calls finish.
        return;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception while refreshing the dialog is swallowed, so the receiver below is still
        // registered.
        try {
            // Acts only while the dialog is showing, for instance on return after its install
            // button opened a store page. The install check runs again, so a promoted app that is
            // now installed gives way to the next one.
            if(exitDialog.isShowing()) {

                if (moreAppList.size() < 1) {
                    adLayout.setVisibility(View.GONE);
                    adImageView.setVisibility(View.GONE);
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                    adImageView.setVisibility(View.VISIBLE);
                    // Uses entry 0 unless it is installed; otherwise the first later entry that is
                    // not. For example, installed, installed, not installed selects 2. If every
                    // entry is installed, selectedIndex (kept by a reload while in range) and the
                    // shown title and icon keep their previous values.
                    if (AppUtils.isAppInstalled(this, moreAppList.get(0).packageName)) {
                        for (int i = 1; i < moreAppList.size(); i++) {
                            if (!AppUtils.isAppInstalled(this, moreAppList.get(i).packageName)) {
                                selectedIndex = i;
                                titleView.setText(moreAppList.get(i).name);
                                Glide.with(this).load(moreAppList.get(i).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iconView);
                                break;
                            }
                        }
                    } else {
                        selectedIndex = 0;
                        titleView.setText(moreAppList.get(0).name);
                        Glide.with(this).load(moreAppList.get(0).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iconView);
                    }

                    // The button text follows the item's installed flag, which was recorded when
                    // the list was loaded, while the choice above used a live install check. A
                    // name containing a comma counts as a link: "Name,target" gives "Visit Now".
                    installButton.setText(moreAppList.get(selectedIndex).installed ? "Open Now" : moreAppList.get(selectedIndex).name.split(",").length > 1 ? "Visit Now" : "Install Now");
                    titleView.setSelected(true);

                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreAppList.get(selectedIndex).installed) {
                                Intent intent = getPackageManager().getLaunchIntentForPackage(moreAppList.get(selectedIndex).packageName);
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } else {
                                try {
                                    // For a name with a comma, the text between the first and
                                    // second comma is opened as a URI; otherwise the Play Store
                                    // URL for the package is used. If no activity handles either
                                    // one, the toast is shown.
                                    String url[] = moreAppList.get(selectedIndex).name.split(",");
                                    if (url.length > 1) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url[1])));
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getPlayStoreUrl(moreAppList.get(selectedIndex).packageName))));
                                    }
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

            }
        }catch (Exception e){}

        // A new receiver is registered on every resume. Because the connectivity broadcast is
        // sticky, registering usually delivers the current state at once, which reaches
        // loadMoreApps through the receiver.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Rebuilds the promoted list from the saved JSON, leaves out this app's own package, and shows
     * either the grid or the no-internet view. A missing or empty preference makes the JSONArray
     * constructor throw, which leaves the list empty. A bad entry stops parsing at that point but
     * keeps the entries already added.
     */
    public void loadMoreApps() {
        // getInstance is called before the static currentActivity is read below; requireNonNull
        // throws if getInstance returns null.
        Objects.requireNonNull(AdManager.getInstance(this));
        ArrayList<AppItem> list = new ArrayList<>();
        SharedPreferences preferences = AdManager.currentActivity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(preferences.getString("MORE_APP_EXIT", ""));
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                // skip this app itself
                if (!app.getString("app_packageName").equals(AdManager.currentActivity.getPackageName())) {
                    String appId = app.getString("app_id");
                    String appName = app.getString("app_name");
                    String appPackage = app.getString("app_packageName");
                    String appLogo = app.getString("app_logo");
                    String appStatus = app.getString("app_status");
                    // The rating is random in [4.3, 5.09) and cut to three characters: a draw of
                    // 0.5 gives about 4.695, shown as "4.6".
                    String rating = ("" + (Math.random() * (5.09f - 4.3f) + 4.3f)).substring(0, 3);
                    // The size is random in [4.3, 12.09) and truncated to one decimal: a draw of
                    // 0.5 gives about 8.195, which becomes 81 tenths, so the text is "8.1 MB".
                    String size = ("" + (int) ((Math.random() * 7.79f + 4.3f) * 10) / 10.0) + " MB";
                    Activity activity = AdManager.currentActivity;
                    String packageName = app.getString("app_packageName");
                    boolean installed = false;
                    try {
                        // getApplicationInfo throws NameNotFoundException for a package that is
                        // not installed, which leaves installed false.
                        activity.getPackageManager().getApplicationInfo(packageName, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {}
                    list.add(new AppItem(appId, appName, appPackage, appLogo, appStatus, rating, size, installed));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apps = list;
        moreAppList = list;
        // A reload keeps the promoted entry; one past the end of a shorter list falls back to 0.
        if (selectedIndex >= list.size()) selectedIndex = 0;
        // An empty result, including one caused by a parse failure, hides the grid and shows the
        // no-internet view.
        if (list.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            appAdapter = new AppListAdapter(this, R.layout.s_applist_item_1, list);
            appList.setAdapter(appAdapter);
        } else {
            appList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The exit branch fills the dialog with the same selection rule as onResume, wires the
            // rate and cancel buttons, then shows the dialog. With no promoted apps, the ad area
            // is hidden and the install button keeps any listener it had before.
            case R.id.btn_exit:
                if (moreAppList.size() < 1) {
                    this.adLayout.setVisibility(View.GONE);
                    this.adImageView.setVisibility(View.GONE);
                } else {
                    this.adLayout.setVisibility(View.VISIBLE);
                    this.adImageView.setVisibility(View.VISIBLE);
                    if (AppUtils.isAppInstalled(this, moreAppList.get(0).packageName)) {
                        for (int i = 1; i < moreAppList.size(); i++) {
                            if (!AppUtils.isAppInstalled(this, moreAppList.get(i).packageName)) {
                                selectedIndex = i;
                                titleView.setText(moreAppList.get(i).name);
                                Glide.with(this).load(moreAppList.get(i).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iconView);
                                break;
                            }
                        }
                    } else {
                        selectedIndex = 0;
                        titleView.setText(moreAppList.get(0).name);
                        Glide.with(this).load(moreAppList.get(0).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iconView);
                    }
                    installButton.setText(moreAppList.get(selectedIndex).installed ? "Open Now" : moreAppList.get(selectedIndex).name.split(",").length > 1 ? "Visit Now" : "Install Now");
                    this.titleView.setSelected(true);
                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreAppList.get(selectedIndex).installed) {
                                Intent intent = getPackageManager().getLaunchIntentForPackage(moreAppList.get(selectedIndex).packageName);
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } else {
                                try {
                                    String url[] = moreAppList.get(selectedIndex).name.split(",");
                                    if (url.length > 1) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url[1])));
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getPlayStoreUrl(moreAppList.get(selectedIndex).packageName))));
                                    }
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                this.doneRateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's own market page; nothing here dismisses the dialog.
                        Uri uri = Uri.parse(DebugLog.prefix("market://details?id=").append(S_ExitActivity.this.getPackageName()).toString());
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            S_ExitActivity.this.startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(S_ExitActivity.this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                this.cancelRateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(S_ExitActivity.this, S_ThankyouActivity.class);
                        // CLEAR_TASK together with NEW_TASK clears the current task, so back from
                        // the thank-you screen cannot return here; finish then ends this instance.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        S_ExitActivity.this.startActivity(i);
                        S_ExitActivity.this.finish();
                    }
                });

                // Any exception thrown by show is ignored, so the click handler returns normally.
                try {
                    exitDialog.show();
                } catch (Exception e) {
                }
                break;

            case R.id.iv_refresh:
                // Refresh reloads only when AppUtils reports a network; otherwise a toast is shown
                // and the grid is left as it was.
                if (AppUtils.isNetworkAvailable(S_ExitActivity.this)) {
                    loadMoreApps();
                } else {
                    Toast.makeText(S_ExitActivity.this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. The field keeps the unregistered receiver until
        // the next resume replaces it.
        unregisterReceiver(networkReceiver);
    }
}
