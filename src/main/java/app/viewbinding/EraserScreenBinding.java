/*
 * Finds and holds the eraser screen's views: the eraser and preview views, the thickness seek bar,
 * the toolbar and the undo/redo control, under a constraint-layout root. The static bind method
 * looks each child up by ID in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws, naming the first ID not found. The constructor just assigns fields
 * and does no lookup.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cartoonlib.ui.eraser.view.eraserview.EraserView;
import com.elvalia.cartoonlib.ui.eraser.view.eraserview.PreviewView;
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView;
import com.elvalia.cartoonlib.ui.eraser.view.undoredo.UndoRedoView;
import app.resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class EraserScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EraserView eraserView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatSeekBar thicknessSeekBar;

  @NonNull
  public final EraserToolbarView toolbarView;

  @NonNull
  public final UndoRedoView undoRedoView;

  public EraserScreenBinding(
      @NonNull ConstraintLayout root,
      @NonNull EraserView eraserView,
      @NonNull PreviewView previewView,
      @NonNull AppCompatSeekBar thicknessSeekBar,
      @NonNull EraserToolbarView toolbarView,
      @NonNull UndoRedoView undoRedoView
  ) {
    this.root = root;
    this.eraserView = eraserView;
    this.previewView = previewView;
    this.thicknessSeekBar = thicknessSeekBar;
    this.toolbarView = toolbarView;
    this.undoRedoView = undoRedoView;
  }

  @NonNull
  public static EraserScreenBinding bind(@NonNull View view) {
    // Holds the ID of the lookup in progress, so after any failed step it names the view that was
    // missing. For example, if the eraser and preview views are found but the seek bar is not, it
    // still equals Ids.seekBarThickness when the exception is built.
    int id;
    id = Ids.eraserView;
    EraserView eraserView = ViewBindings.findChildViewById(view, id);
    if (eraserView != null) {
      id = Ids.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(view, id);
      if (previewView != null) {
        id = Ids.seekBarThickness;
        AppCompatSeekBar thicknessSeekBar = ViewBindings.findChildViewById(view, id);
        if (thicknessSeekBar != null) {
          id = Ids.textViewThickness;
          AppCompatTextView textViewThickness = ViewBindings.findChildViewById(view, id);
          if (textViewThickness != null) {
            id = Ids.toolbar;
            EraserToolbarView toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView != null) {
              id = Ids.undoRedoView;
              UndoRedoView undoRedoView = ViewBindings.findChildViewById(view, id);
              if (undoRedoView != null) {
                // The cast requires the passed view to be a ConstraintLayout; otherwise a
                // ClassCastException is thrown.
                return new EraserScreenBinding((ConstraintLayout) view, eraserView, previewView, thicknessSeekBar, toolbarView, undoRedoView);
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
