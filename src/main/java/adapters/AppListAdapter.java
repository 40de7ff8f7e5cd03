/*
 * Binds each AppItem of the list into a row inflated from the given layout, loads its icon with
 * Glide and sends taps to openApp. openApp is static and needs only an activity and an item, so
 * the more-apps dialog reuses the same choice between launching, a link and the store page. The
 * list is held by reference and read on every bind, so a caller that changes it must notify the
 * adapter.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralvalin.videodownload.freedownloader.R;

import java.util.ArrayList;

import ads.AppItem;
import ads.AppUtils;

/**
 * The promo grid of the splash and exit screens: each app's icon and name; a tap opens the app when
 * installed, the URL after a comma in its name, else its store page.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    public Activity activity;
    public int layout;
    public ArrayList<AppItem> apps;

    public AppListAdapter(Activity activity, int layout, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.layout = layout;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.name);
        // The launcher icon shows while the logo is loading.
        Glide.with(activity).load(app.logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, so a recycled row's tap opens the item of its
                // latest bind.
                openApp(activity, app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /** Opens the app if installed, the URL after a comma in its name, else its store page. */
    public static void openApp(Activity activity, AppItem app) {
        if (app.installed) {
            // This is null when the package has no launchable activity. In that case nothing
            // opens, and the method returns without trying a link or the store.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
            return;
        }
        // Example: a name "Cam,X" splits into ["Cam", "X"] and X is parsed as the URI. A name
        // without a comma gives one part, so the store page is used. Text after a second comma is
        // ignored.
        String[] url = app.name.split(",");
        try {
            if (url.length > 1) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url[1])));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getPlayStoreUrl(app.packageName))));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_app_icon);
            name = (TextView) view.findViewById(R.id.tv_app_title);
        }
    }
}
