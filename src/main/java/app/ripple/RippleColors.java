/*
 * Helpers for ripple colors. One turns a possibly null ColorStateList into a usable list, and the
 * other tests whether a view state set is enabled and also interactive.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RippleColors {

  public static final String tag = RippleColors.class.getSimpleName();
  public static final int[] enabledPressedStates = {android.R.attr.state_enabled,
                                                     android.R.attr.state_pressed};

  @NonNull
  public static ColorStateList ensureNonTransparent(@Nullable ColorStateList colorStateList) {
    if (colorStateList != null) {
      // On API 22 through 27, a list with a fully transparent default color but a visible
      // enabled+pressed color only triggers a warning. The list is still returned unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
              && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
              && Color.alpha(colorStateList.getDefaultColor()) == 0
              && Color.alpha(colorStateList.getColorForState(enabledPressedStates, Color.TRANSPARENT)) != 0) {
        Log.w(tag,
                "Use a non-transparent color for the default color as it will be used to finish"
                        + " ripple animations.");
      }
      return colorStateList;
    }
    // A null input becomes a single fully transparent color, so the result is never null.
    return ColorStateList.valueOf(Color.TRANSPARENT);

  }


  public static boolean isEnabledAndFocused(int[] state) {
    boolean seenFocused = false;
    boolean seenEnabled = false;
    // The order of the states does not matter. For example, {state_pressed, state_enabled} gives
    // true, while {state_enabled} alone gives false. Focused, pressed and hovered each satisfy the
    // second condition.
    for (int s : state) {
      switch (s) {
        case android.R.attr.state_enabled:
          seenEnabled = true;
          break;
        case android.R.attr.state_focused:
        case android.R.attr.state_pressed:
        case android.R.attr.state_hovered:
          seenFocused = true;
          break;
        default:
          break;
      }
    }

    return seenEnabled && seenFocused;
  }
}
