// Stand-in for the ad SDK (a plain stand-in, no ads): the click on a promo animation; opens nothing.
package ads;

import android.app.Activity;
import android.view.View;

public class AnimClickListener implements View.OnClickListener {
    public Activity activity;

    public AnimClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
