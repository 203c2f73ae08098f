package app.shape.util;

import com.google.android.material.imageview.ShapeableImageView;

import g6.o_2;

public final class ShapeUtils {
    /**
     * Starts from the current model so other settings carry over. The two setters given the radius
     * here are set to 0 in setBottomCornersRadius, and the reverse, so each call undoes the other.
     */
    public static final void setTopCornersRadius(ShapeableImageView imageView, float topCornersRadius) {
        o_2 shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        o_2.a_2 builder = new o_2.a_2(shapeModelOfCurrentImage);
        builder.e(topCornersRadius);
        builder.c(topCornersRadius);
        builder.f(0.0f);
        builder.d(0.0f);
        imageView.setShapeAppearanceModel(new o_2(builder));
    }

    public static final void setBottomCornersRadius(ShapeableImageView imageView, float bottomCornersRadius) {
        o_2 shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        o_2.a_2 builder = new o_2.a_2(shapeModelOfCurrentImage);
        builder.f(bottomCornersRadius);
        builder.d(bottomCornersRadius);
        builder.e(0.0f);
        builder.c(0.0f);
        imageView.setShapeAppearanceModel(new o_2(builder));
    }

}
