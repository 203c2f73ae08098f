/*
 * Binds the face editor's toolbar layout to five typed child views plus the root, either by
 * inflating it or by wrapping an inflated view. bind checks each lookup in field order, so the
 * first missing id stops binding with an exception naming that id. inflate defers to bind after
 * the optional attach, so both entry points apply the same checks.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.elvalia.facelib.R;

/**
 * Holds the face editor toolbar's views: back, title, save and the change-face button.
 */
public final class ViewEditToolbarBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * The change-face control is bound both as a FrameLayout and as a separate image view, each by
   * its own id.
   */
  @NonNull
  public final FrameLayout viewChangeFace;

  @NonNull
  public final AppCompatImageView imgChangeFace;

  private ViewEditToolbarBinding(@NonNull View root, @NonNull AppCompatImageView imgBack, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSave, @NonNull FrameLayout viewChangeFace, @NonNull AppCompatImageView imgChangeFace) {
    this.root = root;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.tvSave = tvSave;
    this.viewChangeFace = viewChangeFace;
    this.imgChangeFace = imgChangeFace;
  }

  @NonNull
  public static ViewEditToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the inflated toolbar. Attaching happens afterwards,
    // only when asked, and then needs a non-null parent.
    View view = inflater.inflate(R.layout.facelib_view_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ViewEditToolbarBinding bind(@NonNull View root) {
    // Ids are resolved in declaration order. For example, a layout lacking both tvSave and
    // imgChangeFace throws naming tvSave only.
    AppCompatImageView imgBack = ViewBindings.findChildViewById(root, R.id.imgBack);
    if (imgBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imgBack)));
    }
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tvTitle)));
    }
    AppCompatTextView tvSave = ViewBindings.findChildViewById(root, R.id.tvSave);
    if (tvSave == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tvSave)));
    }
    FrameLayout viewChangeFace = ViewBindings.findChildViewById(root, R.id.viewChangeFace);
    if (viewChangeFace == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.viewChangeFace)));
    }
    AppCompatImageView imgChangeFace = ViewBindings.findChildViewById(root, R.id.imgChangeFace);
    if (imgChangeFace == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imgChangeFace)));
    }
    // Reached only after all five lookups succeed, so every field holds a non-null view as
    // annotated.
    return new ViewEditToolbarBinding(root, imgBack, tvTitle, tvSave, viewChangeFace, imgChangeFace);
  }
}
