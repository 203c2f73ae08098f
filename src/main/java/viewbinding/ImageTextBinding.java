/*
 * Holds two image views, two text views and a FrameLayout container, stored as passed.
 */
package viewbinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTextBinding {
  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Arguments of the same type come in pairs, first before second; swapping a pair still compiles
   * but crosses the references.
   */
  public ImageTextBinding(@NonNull AppCompatImageView imageFirst,
      @NonNull AppCompatImageView imageSecond, @NonNull AppCompatTextView textFirst,
      @NonNull AppCompatTextView textSecond, @NonNull FrameLayout frameContainer) {
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.frameContainer = frameContainer;
  }
}
