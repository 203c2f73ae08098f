/*
 * Groups two image views, firstImage and secondImage, behind final non-null fields so callers can
 * reach both without looking them up by ID.
 */
package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class DoubleImageBinding {
  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  public DoubleImageBinding(
      @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView view,
      @NonNull AppCompatImageView secondImage
  ) {
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
}
