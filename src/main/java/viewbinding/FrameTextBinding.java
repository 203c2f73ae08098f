/*
 * Holds two FrameLayouts and a title text view, stored in constructor order with no lookup.
 */
package viewbinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class FrameTextBinding {
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Both frames share a type, so their argument order alone decides which one becomes frameFirst.
   */
  public FrameTextBinding(@NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull AppCompatTextView titleText) {
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.titleText = titleText;
  }
}
