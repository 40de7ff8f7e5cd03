// Stand-in for the ad SDK (a plain stand-in, no ads): its second ad manager (the back-press ads).
package ads;

import android.app.Activity;

public class AdManager2 extends AdManager {
    public static AdManager2 instance2;

    public static AdManager2 getInstance(Activity activity) {
        currentActivity = activity;
        if (instance2 == null) {
            instance2 = new AdManager2();
        }
        return instance2;
    }
}
