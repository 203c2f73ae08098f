/*
 * Wraps the incoming bitmap in a BorderedDrawable and copies the TransformConfig settings onto it:
 * scale type, corner radii, border width and color, and oval shape. It then renders the drawable
 * to a bitmap and returns that. key() builds Picasso's cache key from the same config.
 */
package transform;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Picasso transformation that draws a border around the processed bitmap.
 */
public final class BorderTransformation implements Transformation {

    public final TransformConfig config;

    public BorderTransformation(TransformConfig config) {
        this.config = config;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        BorderedDrawable transformation = source != null ? new BorderedDrawable(source) : null;

        ImageView.ScaleType scaleType = config.scaleType != null
                ? config.scaleType
                : ImageView.ScaleType.FIT_CENTER;

        // Changes the scale type and recomputes the matrix only when the type differs.
        if (transformation.scaleType != scaleType) {
            transformation.scaleType = scaleType;
            transformation.updateMatrix();
        }

        float[] cornerRadii = config.cornerRadii;
        // Takes exactly four radii from the config, in array order.
        transformation.setCornerRadii(cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3]);

        transformation.borderWidth = config.borderWidth;
        transformation.borderPaint.setStrokeWidth(config.borderWidth);

        ColorStateList borderColor = config.borderColor != null
                ? config.borderColor
                : ColorStateList.valueOf(Color.TRANSPARENT);
        transformation.borderColor = borderColor;
        // Picks the color for the drawable's current state, or black when the list has no match. A
        // list made by valueOf gives its one color for every state.
        transformation.borderPaint.setColor(borderColor.getColorForState(transformation.getState(), Color.BLACK));

        transformation.oval = config.circleCrop;

        Bitmap result = BorderedDrawable.toBitmap(transformation);
        // Picasso requires the source to be recycled when a different bitmap is returned. When the
        // two are equal, recycling would destroy the result.
        if (!source.equals(result)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public final String key() {
        // With default config the key starts r:[0.0, 0.0, 0.0, 0.0]b:0.0, followed by the color
        // list's toString and o:false.
        return "r:" + Arrays.toString(config.cornerRadii)
                + "b:" + config.borderWidth
                + "c:" + config.borderColor
                + "o:" + config.circleCrop;
    }
}
