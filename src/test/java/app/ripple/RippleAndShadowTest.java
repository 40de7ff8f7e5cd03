/*
 * Checks three small graphics helpers under Robolectric. RippleColors swaps a null color list for
 * a transparent one and passes any other list through. Its state test needs an enabled state
 * paired with hovered or pressed. ShadowPaints builds its shadow and ambient colors by applying
 * fixed alphas to one base color.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;

import app.shadow.ShadowPaints;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RippleAndShadowTest {

  @Test
  public void colorListIsNeverNull() {
    ColorStateList given = ColorStateList.valueOf(Color.RED);
    // The same instance must come back, not an equal copy, so assertSame is used rather than
    // assertEquals.
    assertSame(given, RippleColors.ensureNonTransparent(given));
    assertEquals(Color.TRANSPARENT, RippleColors.ensureNonTransparent(null).getDefaultColor());
  }

  @Test
  public void enabledAndFocusedNeedsBothInAnyOrder() {
    int enabled = android.R.attr.state_enabled;
    // The first two cases put state_enabled last and then first, so the match must not depend on
    // position in the array.
    assertTrue(RippleColors.isEnabledAndFocused(new int[] {android.R.attr.state_hovered, enabled}));
    assertTrue(RippleColors.isEnabledAndFocused(new int[] {enabled, android.R.attr.state_pressed}));
    // state_checked does not count as the second state, and state_focused alone fails because
    // state_enabled is missing.
    assertFalse(RippleColors.isEnabledAndFocused(new int[] {enabled, android.R.attr.state_checked}));
    assertFalse(RippleColors.isEnabledAndFocused(new int[] {android.R.attr.state_focused}));
  }

  @Test
  public void shadowColorsTakeTheirAlphas() {
    ShadowPaints paints = new ShadowPaints();
    // With the default black base, the shadow color has alpha 68, the ambient color has alpha 20
    // and the spot color stays 0.
    assertEquals(Color.argb(68, 0, 0, 0), paints.shadowColor);
    assertEquals(Color.argb(20, 0, 0, 0), paints.ambientColor);
    assertEquals(0, paints.spotColor);
    assertEquals(paints.shadowColor, paints.shadowPaint.getColor());
    // updateColor keeps each alpha and swaps only the RGB part, so red gives argb(68,255,0,0) for
    // the paint and argb(20,255,0,0) for ambient.
    paints.updateColor(Color.RED);
    assertEquals(Color.argb(68, 255, 0, 0), paints.shadowPaint.getColor());
    assertEquals(Color.argb(20, 255, 0, 0), paints.ambientColor);
  }
}
