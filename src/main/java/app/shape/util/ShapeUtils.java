/*
 * Each helper copies the image view's current ShapeAppearanceModel into a builder. It sets the two
 * corners on one side to the given size and zeroes the other two, then installs the new model.
 * Settings outside corner sizes are kept from the copied model. The float sets an absolute corner
 * size, so a radius of 16 gives 16-pixel rounding on one side and square corners on the other.
 */
package app.shape.util;

import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeUtils {
    /**
     * Rounds the top corners only; radius 0 squares all four.
     */
    public static final void setTopCornersRadius(ShapeableImageView imageView, float topCornersRadius) {
        ShapeAppearanceModel shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        // Building from the current model changes only the corner sizes set below.
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeModelOfCurrentImage);
        builder.setTopLeftCornerSize(topCornersRadius);
        builder.setTopRightCornerSize(topCornersRadius);
        builder.setBottomLeftCornerSize(0.0f);
        builder.setBottomRightCornerSize(0.0f);
        // Setting the rebuilt model applies the new corners to the view.
        imageView.setShapeAppearanceModel(builder.build());
    }

    /**
     * Mirror of setTopCornersRadius: rounds the bottom pair and squares the top pair.
     */
    public static final void setBottomCornersRadius(ShapeableImageView imageView, float bottomCornersRadius) {
        ShapeAppearanceModel shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeModelOfCurrentImage);
        builder.setBottomLeftCornerSize(bottomCornersRadius);
        builder.setBottomRightCornerSize(bottomCornersRadius);
        builder.setTopLeftCornerSize(0.0f);
        builder.setTopRightCornerSize(0.0f);
        imageView.setShapeAppearanceModel(builder.build());
    }

    /**
     * Rounds both left corners and squares both right ones.
     */
    public static final void setLeftCornersRadius(ShapeableImageView imageView, float leftCornersRadius) {
        ShapeAppearanceModel shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeModelOfCurrentImage);
        builder.setTopLeftCornerSize(leftCornersRadius);
        builder.setBottomLeftCornerSize(leftCornersRadius);
        builder.setTopRightCornerSize(0.0f);
        builder.setBottomRightCornerSize(0.0f);
        imageView.setShapeAppearanceModel(builder.build());
    }

    /**
     * Rounds both right corners and squares both left ones.
     */
    public static final void setRightCornersRadius(ShapeableImageView imageView, float rightCornersRadius) {
        ShapeAppearanceModel shapeModelOfCurrentImage = imageView.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeModelOfCurrentImage);
        builder.setTopRightCornerSize(rightCornersRadius);
        builder.setBottomRightCornerSize(rightCornersRadius);
        builder.setTopLeftCornerSize(0.0f);
        builder.setBottomLeftCornerSize(0.0f);
        imageView.setShapeAppearanceModel(builder.build());
    }
}
