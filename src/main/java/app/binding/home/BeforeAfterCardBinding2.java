/*
 * Holds the views of a card layout (the root CardView, a BeforeAfterImageView and a
 * ConstraintLayout container) as final fields. It does no lookup of its own, so the caller must
 * find each view and pass it in.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterCardBinding2 {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BeforeAfterImageView beforeAfterView;

  @NonNull
  public final ConstraintLayout container;

  public BeforeAfterCardBinding2(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BeforeAfterImageView beforeAfterView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.container = container;
  }
}
