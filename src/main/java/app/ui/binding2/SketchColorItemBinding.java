/*
 * Holds the views of a color item layout (a check icon, a container, a color view and a selection
 * indicator) together with the color state they show. The constructor only stores the views, and a
 * subclass implements setColorState to apply the state to them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState;
import com.elvalia.imagesketchlib.colorview.SketchColorView;

public abstract class SketchColorItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SketchColorView colorView;

  @NonNull
  public final View selectionIndicator;

  /**
   * Plain mutable field, so writing it directly skips whatever setColorState does.
   */
  public SketchColorItemViewState colorState;

  public SketchColorItemBinding(Object _bindingComponent, View _root,
      AppCompatImageView checkIcon, FrameLayout container, SketchColorView colorView,
      View selectionIndicator) {
    super(_bindingComponent, _root, 0);
    this.checkIcon = checkIcon;
    this.container = container;
    this.colorView = colorView;
    this.selectionIndicator = selectionIndicator;
  }

  public abstract void setColorState(SketchColorItemViewState colorState);
}
