package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout;

/**
 * Holds the square root layout and its two image views. The constructor stores each reference as
 * given, with no checks.
 */
public final class SquareImageBinding {
  @NonNull
  public final WidthBasedSquareLayout rootView;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  public SquareImageBinding(@NonNull WidthBasedSquareLayout rootView,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }
}
