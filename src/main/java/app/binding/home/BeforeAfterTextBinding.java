/*
 * Holds a card's views as final fields: the root CardView, a BeforeAfterImageView, a FrameLayout
 * badge and two text views. The caller supplies every view. getRoot returns the CardView, and the
 * class does no inflating or lookup of its own.
 */
package app.binding.home;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterTextBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BeforeAfterImageView beforeAfterView;

  @NonNull
  public final FrameLayout layoutBadge;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  public BeforeAfterTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BeforeAfterImageView beforeAfterView, @NonNull FrameLayout layoutBadge,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.layoutBadge = layoutBadge;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
