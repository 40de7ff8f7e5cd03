/*
 * Refreshes the splash or exit screen that created this receiver whenever a broadcast arrives,
 * choosing what to do from the concrete type of the stored context. The first splash and exit
 * screens reload through their own methods. The second splash screen is filled in here by writing
 * straight into its public fields. A receiver built with the no-argument constructor has a null
 * context, so it matches no branch and does nothing.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import android.content.BroadcastReceiver;

import adapters.AppListAdapter;

import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_ExitActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_FirstSplashActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_SecondSplashActivity;

import java.util.ArrayList;
import java.util.Collections;

import ads.AppItem;
import ads.AdManager;

public class S_NetworkChangeReceiver extends BroadcastReceiver {

    public S_NetworkChangeReceiver(){}
    public Context context;
    public S_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Uses the context given at construction, not the one passed to onReceive, so the screen
        // that gets updated is the one that registered this receiver.
        if(this.context instanceof S_FirstSplashActivity){
            S_FirstSplashActivity activity = (S_FirstSplashActivity)this.context;
            activity.loadApps();
        }else if(this.context instanceof S_SecondSplashActivity){
            S_SecondSplashActivity activity = (S_SecondSplashActivity)this.context;
            AdManager.getInstance(activity).showNativeAd((ViewGroup) activity.findViewById(R.id.native_container), "EBE7E7", "1", AdManager.nativeIds[1], "");
            ArrayList<AppItem> list = AdManager.getInstance(activity).getAppList();
            activity.apps = list;
            // The list is shuffled after being stored in activity.apps, and both refer to the same
            // object, so apps and the adapter share the shuffled order.
            Collections.shuffle(list);
            // An empty list swaps the app grid for the no-internet layout.
            if (list.size() > 0) {
                activity.noInternetLayout.setVisibility(View.GONE);
                activity.moreAppsLayout.setVisibility(View.VISIBLE);
                activity.adapter = new AppListAdapter(activity, R.layout.s_applist_item_1, list);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.moreAppsLayout.setVisibility(View.GONE);
                activity.noInternetLayout.setVisibility(View.VISIBLE);
            }
        }else if(this.context instanceof S_ExitActivity){
            S_ExitActivity activity = (S_ExitActivity)this.context;
            activity.loadMoreApps();
        }
    }
}
