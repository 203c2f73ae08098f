/*
 * Holds final references to the edit screen's views: the root constraint layout, the edit view,
 * left and right images, the keyboard, the image row and the toolbar. Code can use them without
 * repeated lookups.
 */
package app.viewbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cartoonlib.ui.edit.view.editview.EditView;
import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardView;
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView;

public final class EditScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditView editView;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final EditKeyboardView keyboardView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final EditToolbarView toolbarView;

  /**
   * Only assigns the arguments, which the caller must already have found. Since every field is
   * final, the references set here stay the same for the binding's lifetime.
   */
  public EditScreenBinding(
      @NonNull ConstraintLayout root,
      @NonNull EditView editView,
      @NonNull AppCompatImageView imageLeft,
      @NonNull AppCompatImageView imageRight,
      @NonNull EditKeyboardView keyboardView,
      @NonNull LinearLayout imageLayout,
      @NonNull EditToolbarView toolbarView
  ) {
    this.root = root;
    this.editView = editView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.keyboardView = keyboardView;
    this.imageLayout = imageLayout;
    this.toolbarView = toolbarView;
  }
}
