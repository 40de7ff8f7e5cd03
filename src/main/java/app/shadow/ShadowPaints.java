/*
 * Holds the paints, path and alpha-adjusted colours used to draw shadows. updateColor derives
 * three shades from one base colour and applies the strongest to shadowPaint. Every instance
 * shares the static arrays, whose lengths match in pairs: three colours for three stops and four
 * for four.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPaints {
    public static final int[] colorsCache = new int[3];
    public static final float[] stopsDefault;
    public static final int[] colorsAux;
    public static final float[] stopsAux;
    public int shadowColor;
    public int ambientColor;
    public int spotColor;
    public final Path path = new Path();
    public Paint paint = new Paint();
    public final Paint blurPaint;
    public final Paint edgePaint;
    public final Paint shadowPaint;

    static {
        stopsDefault = new float[]{0.0F, 0.5F, 1.0F};
        colorsAux = new int[4];
        stopsAux = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }

    public ShadowPaints() {
        this.shadowPaint = new Paint();
        // Runs only after shadowPaint exists because updateColor sets its colour; for BLACK it
        // yields shadow 0x44000000, ambient 0x14000000 and spot 0x00000000.
        this.updateColor(Color.BLACK);
        this.paint.setColor(Color.TRANSPARENT);
        // edgePaint copies the dither flag and the FILL style.
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.blurPaint);
    }

    public void updateColor(int color) {
        this.shadowColor = ColorUtils.setAlphaComponent(color, 68);
        this.ambientColor = ColorUtils.setAlphaComponent(color, 20);
        this.spotColor = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.shadowColor);
    }
}
