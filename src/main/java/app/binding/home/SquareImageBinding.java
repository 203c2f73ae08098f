/*
 * Holds the views of a gallery cell as final fields: a WidthBasedSquareLayout root and two image
 * views, one for the item and one for an action. The caller supplies all three.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout;

public final class SquareImageBinding {
  @NonNull
  public final WidthBasedSquareLayout root;

  @NonNull
  public final AppCompatImageView imageViewGalleryAction;

  @NonNull
  public final AppCompatImageView imageViewGalleryItem;

  public SquareImageBinding(@NonNull WidthBasedSquareLayout root,
      @NonNull AppCompatImageView imageViewGalleryAction, @NonNull AppCompatImageView imageViewGalleryItem) {
    this.root = root;
    this.imageViewGalleryAction = imageViewGalleryAction;
    this.imageViewGalleryItem = imageViewGalleryItem;
  }
}
