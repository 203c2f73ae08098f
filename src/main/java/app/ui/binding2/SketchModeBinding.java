/*
 * Wraps a single mode view with its mode item state; the constructor keeps the one view, and a
 * subclass implements setModeItem to apply the state.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView;
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeItemViewState;

public abstract class SketchModeBinding extends ViewDataBinding {
  public SketchModeItemViewState modeItem;

  @NonNull
  public final SketchModeView modeView;

  public SketchModeBinding(Object _bindingComponent, View _root, SketchModeView modeView) {
    super(_bindingComponent, _root, 0);
    this.modeView = modeView;
  }

  public abstract void setModeItem(SketchModeItemViewState modeItem);
}
