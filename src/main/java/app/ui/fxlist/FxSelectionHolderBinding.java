/*
 * Holds the views of an item bound to a NoneFxItemViewState (a check icon frame, a container and a
 * thumbnail); the constructor stores them and a subclass implements setItem.
 */
package app.ui.fxlist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefxlib.selection.NoneFxItemViewState;

public abstract class FxSelectionHolderBinding extends ViewDataBinding {
  /**
   * NoneFxItemBinding reads this during each binding pass, so a direct write shows only after the
   * next rebind.
   */
  public NoneFxItemViewState item;

  @NonNull
  public final FrameLayout checkIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView thumbnailView;

  public FxSelectionHolderBinding(Object _bindingComponent, View _root,
      FrameLayout checkIcon, FrameLayout container, AppCompatImageView thumbnailView) {
    super(_bindingComponent, _root, 0);
    this.checkIcon = checkIcon;
    this.container = container;
    this.thumbnailView = thumbnailView;
  }

  public abstract void setItem(NoneFxItemViewState item);
}
