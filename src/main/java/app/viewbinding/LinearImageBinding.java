/*
 * Binds a linear-layout toolbar with a back image, a diamond image and a save button. inflate
 * builds it from a layout resource, optionally adds it to parent, and looks the three children up
 * in order.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import app.resources.Ids;
import app.resources.Layouts;

public final class LinearImageBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView view;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View saveButton;

  public LinearImageBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView view, @NonNull AppCompatImageView imageView, @NonNull View saveButton) {
    this.root = root;
    this.view = view;
    this.imageView = imageView;
    this.saveButton = saveButton;
  }

  /**
   * The edit screen's toolbar: back image (view), save button, and the diamond (imageView) shown
   * on the save button for a locked pro item.
   */
  @NonNull
  public static LinearImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // inflated layout rather than parent. The lookups and the LinearLayout cast below therefore
    // apply to the toolbar itself.
    View root = inflater.inflate(Layouts.cartoonlib_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id follows the lookup in progress, first back, then diamond, then save, so the exception
    // names the first one not found.
    int id = Ids.imgBack;
    AppCompatImageView back = ViewBindings.findChildViewById(root, id);
    if (back != null) {
      id = Ids.imgDiamond;
      AppCompatImageView diamond = ViewBindings.findChildViewById(root, id);
      if (diamond != null) {
        id = Ids.btnSave;
        View save = ViewBindings.findChildViewById(root, id);
        if (save != null) {
          return new LinearImageBinding((LinearLayout) root, back, diamond, save);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
