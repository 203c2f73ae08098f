/*
 * Abstract data-binding base for one item in the image selection list. It holds the card,
 * container, divider and image views, plus the ImageItemViewState to show. SelectionItemBinding
 * implements setSelection by storing mSelection and scheduling a rebind that reads it.
 */
package app.binding.poster;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imageposterlib.ui.selection.ImageItemViewState;

public abstract class SelectionBaseBinding extends ViewDataBinding {
  /**
   * Null until setSelection is called.
   */
  public ImageItemViewState mSelection;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageView;

  public SelectionBaseBinding(Object _bindingComponent, View _root,
      CardView cardView, FrameLayout container, View divider, AppCompatImageView imageView) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.container = container;
    this.divider = divider;
    this.imageView = imageView;
  }

  public abstract void setSelection(ImageItemViewState selection);
}
