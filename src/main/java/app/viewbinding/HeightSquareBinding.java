/*
 * Holds an image view and two HeightSquareLayout references, root and secondRoot, as final
 * non-null fields. The constructor assigns them directly from its arguments with no lookup or
 * validation.
 */
package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.cartoonlib.ui.util.HeightSquareLayout;

public final class HeightSquareBinding {
  @NonNull
  public final HeightSquareLayout root;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final HeightSquareLayout secondRoot;

  public HeightSquareBinding(
      @NonNull HeightSquareLayout root,
      @NonNull AppCompatImageView image,
      @NonNull HeightSquareLayout secondRoot
  ) {
    this.root = root;
    this.image = image;
    this.secondRoot = secondRoot;
  }
}
