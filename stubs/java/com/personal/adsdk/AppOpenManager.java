// Stand-in for the ad SDK (a plain stand-in, no ads): its app-open ad; never has an ad.
package com.personal.adsdk;

public class AppOpenManager {
    public static boolean isAdAvailable = false;

    public void fetchAd() {
    }
}
