package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds two image views in argument order. Neither is null-checked at runtime.
 */
public final class ImagePairBinding {
  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  public ImagePairBinding(
      @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView second
  ) {
    this.firstImage = firstImage;
    this.secondImage = second;
  }
}
