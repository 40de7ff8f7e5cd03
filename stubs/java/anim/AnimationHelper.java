// Stand-in for the ad SDK (a plain stand-in, no ads): its animated promo header; shows nothing.
package anim;

import android.app.Activity;
import android.view.View;

public class AnimationHelper {
    public static void animateHeader(Activity activity, View header, int type) {
    }
}
