package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardImageBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The parameter order differs from the field order. The extra cardView argument is accepted but
   * not kept; only rootView is stored.
   */
  public CardImageBinding(@NonNull AppCompatImageView imageView, @NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
  }
}
