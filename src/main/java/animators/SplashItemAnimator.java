package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the splash promo grid.
 */
public class SplashItemAnimator extends DefaultItemAnimator {
}
