/*
 * Holds a WidthSquareLayout root with a shapeable photo image, top and bottom images, a frame, and
 * top and bottom overlay views, all final and non-null.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.cartoonlib.ui.util.WidthSquareLayout;

public final class SquareImageBinding {
  @NonNull
  public final WidthSquareLayout root;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final AppCompatImageView imageTop;

  @NonNull
  public final AppCompatImageView imageBottom;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View overlayTop;

  @NonNull
  public final View overlayBottom;

  /**
   * Each argument is stored in the field of the same name. The constructor performs no lookup or
   * check, so the caller must supply views that have already been found.
   */
  public SquareImageBinding(
      @NonNull WidthSquareLayout root,
      @NonNull ShapeableImageView photoImage,
      @NonNull AppCompatImageView imageTop,
      @NonNull AppCompatImageView imageBottom,
      @NonNull FrameLayout frame,
      @NonNull View overlayTop,
      @NonNull View overlayBottom
  ) {
    this.root = root;
    this.photoImage = photoImage;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.frame = frame;
    this.overlayTop = overlayTop;
    this.overlayBottom = overlayBottom;
  }
}
