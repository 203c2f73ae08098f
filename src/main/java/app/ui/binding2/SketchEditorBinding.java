/*
 * Holds the views of the sketch editor screen, from the app bar and apply button down to the
 * sketch view, mode layout and edit view, plus three state objects that drive them. Each state has
 * a getter that returns its stored field and an abstract setter left to a subclass. That subclass
 * decides how a new state reaches the views. The constructor stores each view it is given and
 * registers no observable fields.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState;
import com.elvalia.imagesketchlib.SketchLoadingViewState;
import com.elvalia.imagesketchlib.SketchSaveViewState;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout;
import com.elvalia.imagesketchlib.sketchview.SketchView;

public abstract class SketchEditorBinding extends ViewDataBinding {
  /**
   * The field names do not follow their types: modeState holds the save state, colorState the app
   * bar visibility state and sketchState the loading state. Each getter below returns the field of
   * the same name.
   */
  public SketchSaveViewState modeState;

  public AppBarLayoutVisibilityState colorState;

  public SketchLoadingViewState sketchState;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView applyButton;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SketchEditView editView;

  @NonNull
  public final SketchModeLayout modeLayout;

  @NonNull
  public final SketchView sketchView;

  public SketchEditorBinding(Object _bindingComponent, View _root,
      AppBarLayout appBar, RelativeLayout rootLayout, FrameLayout contentFrame,
      AppCompatImageView applyButton, LinearLayout toolsLayout, LinearLayout bottomLayout,
      ProgressBar progressBar, SketchEditView editView, SketchModeLayout modeLayout,
      SketchView sketchView) {
    super(_bindingComponent, _root, 0);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.applyButton = applyButton;
    this.toolsLayout = toolsLayout;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.editView = editView;
    this.modeLayout = modeLayout;
    this.sketchView = sketchView;
  }

  /**
   * Returns the field as last assigned; like any unset reference field it is null until a setter
   * or a direct write gives it a value.
   */
  public SketchSaveViewState getModeState() {
    return modeState;
  }

  public AppBarLayoutVisibilityState getColorState() {
    return colorState;
  }

  public SketchLoadingViewState getSketchState() {
    return sketchState;
  }

  /**
   * Each setter is abstract, so whether it stores the value, notifies observers or requests a
   * rebind depends entirely on the subclass.
   */
  public abstract void setModeState(SketchSaveViewState modeState);

  public abstract void setColorState(AppBarLayoutVisibilityState colorState);

  public abstract void setSketchState(SketchLoadingViewState sketchState);
}
