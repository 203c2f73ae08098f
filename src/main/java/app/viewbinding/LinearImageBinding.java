package app.viewbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * imageView is taken from the third argument, not the second.
 */
public final class LinearImageBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView imageView;

  public LinearImageBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView view, @NonNull AppCompatImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }
}
