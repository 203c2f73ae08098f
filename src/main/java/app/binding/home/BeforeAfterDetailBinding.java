package app.binding.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * Detail card like CardDetailBinding, but with a before/after view in place of a plain image. All
 * references are final and set once here.
 */
public final class BeforeAfterDetailBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BeforeAfterImageView beforeAfterView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * cardView is accepted and dropped; rootView is the stored card. The remaining arguments map one
   * to one onto the fields.
   */
  public BeforeAfterDetailBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BeforeAfterImageView beforeAfterView, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.container = container;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
