package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * imageView comes before rootView in the parameters. The separate cardView argument is not
   * stored.
   */
  public ImageCardBinding(@NonNull AppCompatImageView imageView, @NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
  }
}
