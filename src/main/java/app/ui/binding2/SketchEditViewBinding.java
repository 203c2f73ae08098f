/*
 * Gives typed access to the views of an edit panel layout. These are undo, redo and clear buttons
 * in a toolbar, a progress controller in its own container, and a recycler list of options. The
 * constructor only stores the views it is handed. The edit state reaches the layout through the
 * abstract setEditState, which a subclass implements.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.editview.SketchEditViewState;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout;

public abstract class SketchEditViewBinding extends ViewDataBinding {
  /**
   * Assigning this field directly only stores the value, and no view changes until some binding
   * pass reads it.
   */
  public SketchEditViewState editState;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView undoButton;

  @NonNull
  public final AppCompatImageView redoButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressControllerLayout progressController;

  @NonNull
  public final RecyclerView optionsList;

  public SketchEditViewBinding(Object _bindingComponent, View _root,
      FrameLayout container, AppCompatImageView undoButton, AppCompatImageView redoButton,
      AppCompatImageView clearButton, LinearLayout toolbar, FrameLayout progressContainer,
      ProgressControllerLayout progressController, RecyclerView optionsList) {
    // Passing 0 registers no observable local fields with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.clearButton = clearButton;
    this.toolbar = toolbar;
    this.progressContainer = progressContainer;
    this.progressController = progressController;
    this.optionsList = optionsList;
  }

  public abstract void setEditState(SketchEditViewState editState);
}
