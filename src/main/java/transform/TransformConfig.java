/*
 * Holds the settings BorderTransformation reads, with defaults of zero corner radii, no circle
 * crop, zero border width, a black border and FIT_CENTER scaling. The radii elements can be
 * changed in place, but scaleType cannot be reassigned.
 */
package transform;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Configuration used by {@link BorderTransformation}.
 */
public final class TransformConfig {
    public final float[] cornerRadii = {0, 0, 0, 0};
    public boolean circleCrop = false;
    public float borderWidth = 0;
    public ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    public final ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public TransformConfig() {
        Resources.getSystem().getDisplayMetrics();
    }
}
