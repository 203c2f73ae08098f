/*
 * Holds two frame layouts as final non-null fields, firstFrame and secondFrame, set once from the
 * constructor arguments.
 */
package app.viewbinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FramePairBinding {
  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  public FramePairBinding(
      @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout second
  ) {
    this.firstFrame = firstFrame;
    this.secondFrame = second;
  }
}
