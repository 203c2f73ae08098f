/*
 * Binds the undo and redo image views of an inflated layout. inflate creates the layout, finds
 * both images among the result's children and wraps them, while the constructor stores views the
 * caller already has.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.resources.Ids;
import app.resources.Layouts;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class ImagePairBinding {
  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  public ImagePairBinding(
      @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView second
  ) {
    this.firstImage = firstImage;
    this.secondImage = second;
  }

  /**
   * The eraser's undo (first) and redo (second) buttons, inflated into parent.
   */
  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent rather than the inflated layout, so
    // the two lookups then search all of parent's children.
    View root = inflater.inflate(Layouts.cartoonlib_undo_redo, parent, attachToParent);
    AppCompatImageView undo = ViewBindings.findChildViewById(root, Ids.imgUndo);
    AppCompatImageView redo = ViewBindings.findChildViewById(root, Ids.imgRedo);
    if (undo == null || redo == null) {
      // Both lookups run before this check, so when both are missing the message names the undo
      // ID.
      int id = undo == null ? Ids.imgUndo : Ids.imgRedo;
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return new ImagePairBinding(undo, redo);
  }
}
