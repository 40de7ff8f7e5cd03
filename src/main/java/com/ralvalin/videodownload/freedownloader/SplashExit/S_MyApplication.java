/*
 * Sets up push notifications when the application process starts. It fills a PushSdk.PushConfig
 * and installs it as PushSdk.config, then reads the push project number and app id from the
 * manifest meta-data. Those values go to PushSdk.init together with the config's handler and
 * extra. Any failure during that lookup or init is printed and ignored, so startup goes on without
 * push.
 */
package com.ralvalin.videodownload.freedownloader.SplashExit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Objects;

import push.PushSdk;

import android.app.Application;

public class S_MyApplication extends Application {

    public Intent intent;

    @Override
    public void onCreate() {
        super.onCreate();

        PushSdk.PushConfig pushConfig = new PushSdk.PushConfig(this, null);
        pushConfig.handler = new PushSdk.NotificationHandler() {
        };
        pushConfig.displayType = PushSdk.DisplayType.Notification;
        pushConfig.enabled = true ;
        Objects.requireNonNull(PushSdk.config);
        PushSdk.config = pushConfig;
        // The context is read out before the field is cleared, so init still receives it while the
        // stored config keeps no context.
        Context context = pushConfig.context; pushConfig.context = null;
        try {
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = b.getString("onesignal_google_project_number");
            // drop the four-character prefix of the project number
            if (projectNumber!=null && projectNumber.length()>4) projectNumber = projectNumber.substring(4);
            String applicationId = b.getString("onesignal_app_id");
            PushSdk.init(context,
                    projectNumber,
                    applicationId,
                    PushSdk.config.handler, PushSdk.config.extra
            );
        } catch (Throwable e) { e.printStackTrace(); }
    }
}
