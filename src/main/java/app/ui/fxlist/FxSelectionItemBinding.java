/*
 * Holds the views of an item bound to an ImageFxItemViewState: a start frame, an end frame and an
 * icon. The constructor only stores them, and a subclass implements setItem to apply the state.
 */
package app.ui.fxlist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefxlib.selection.ImageFxItemViewState;

public abstract class FxSelectionItemBinding extends ViewDataBinding {
  /**
   * Plain field; direct writes schedule no rebind.
   */
  public ImageFxItemViewState item;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final FrameLayout endFrame;

  @NonNull
  public final AppCompatImageView iconView;

  public FxSelectionItemBinding(Object _bindingComponent, View _root,
      FrameLayout startFrame, FrameLayout endFrame, AppCompatImageView iconView) {
    super(_bindingComponent, _root, 0);
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.iconView = iconView;
  }

  public abstract void setItem(ImageFxItemViewState item);
}
