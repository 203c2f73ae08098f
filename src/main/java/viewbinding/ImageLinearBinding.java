/*
 * Holds an image view and the LinearLayout container it is paired with, stored exactly as passed.
 */
package viewbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class ImageLinearBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout layoutContainer;

  public ImageLinearBinding(@NonNull AppCompatImageView image,
      @NonNull LinearLayout layoutContainer) {
    this.image = image;
    this.layoutContainer = layoutContainer;
  }
}
