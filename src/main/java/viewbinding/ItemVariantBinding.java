/*
 * Builds the holder for one variant row, either by inflating the row layout or by wrapping a view
 * that already exists. Its two child views are checked before any field is set. inflate inflates
 * detached, attaches only on request, and then delegates to bind, so both paths run the same
 * lookups and fail the same way.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.elvalia.facelib.R;

/**
 * Holds one variant item's views: its click area and its name.
 */
public final class ItemVariantBinding {
  @NonNull
  public final View root;

  @NonNull
  public final FrameLayout clickableContainer;

  @NonNull
  public final AppCompatTextView tvVariantName;

  private ItemVariantBinding(@NonNull View root, @NonNull FrameLayout clickableContainer, @NonNull AppCompatTextView tvVariantName) {
    this.root = root;
    this.clickableContainer = clickableContainer;
    this.tvVariantName = tvVariantName;
  }

  @NonNull
  public static ItemVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the row view itself, not the parent, is the root handed to bind.
    View view = inflater.inflate(R.layout.facelib_item_variant, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemVariantBinding bind(@NonNull View root) {
    // The click area is looked up first, so a layout missing both views reports only
    // clickableContainer.
    FrameLayout clickableContainer = ViewBindings.findChildViewById(root, R.id.clickableContainer);
    if (clickableContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.clickableContainer)));
    }
    AppCompatTextView tvVariantName = ViewBindings.findChildViewById(root, R.id.tvVariantName);
    if (tvVariantName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tvVariantName)));
    }
    // Reached only when both lookups succeeded, so neither field can be null.
    return new ItemVariantBinding(root, clickableContainer, tvVariantName);
  }
}
