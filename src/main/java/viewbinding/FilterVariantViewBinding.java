/*
 * Inflates or wraps the variant picker layout and checks that its two child views exist before
 * building the holder. Both entry points end in bind: inflate creates the view detached, adds it
 * to the parent only when asked, then hands it to bind. A missing child view throws, naming its
 * id, so no partly filled binding is returned.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.elvalia.facelib.R;

/**
 * Holds the variant picker's views: the collapsed variant icon and the list of variants.
 */
public final class FilterVariantViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView imgVariant;

  @NonNull
  public final LinearLayout variantListContainer;

  private FilterVariantViewBinding(@NonNull View root, @NonNull AppCompatImageView imgVariant, @NonNull LinearLayout variantListContainer) {
    this.root = root;
    this.imgVariant = imgVariant;
    this.variantListContainer = variantListContainer;
  }

  @NonNull
  public static FilterVariantViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated view rather than the parent, which bind
    // needs as its root.
    View view = inflater.inflate(R.layout.facelib_view_filter_variant, parent, false);
    if (attachToParent) {
      // A null parent throws here, so a caller asking to attach must pass a parent.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FilterVariantViewBinding bind(@NonNull View root) {
    // findChildViewById searches only below root, so these ids must belong to children of the
    // layout and not to the root itself.
    AppCompatImageView imgVariant = ViewBindings.findChildViewById(root, R.id.imgVariant);
    if (imgVariant == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.imgVariant)));
    }
    LinearLayout variantListContainer = ViewBindings.findChildViewById(root, R.id.variantListContainer);
    if (variantListContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.variantListContainer)));
    }
    return new FilterVariantViewBinding(root, imgVariant, variantListContainer);
  }
}
