/*
 * Binds the static square item layout. inflate creates it from
 * widget_home_page_template_horizontal_square_item_static, bind finds the image and container
 * children, and the constructor keeps them with the CardView root. Its bind matches
 * CardImageBinding's: the same two ids in the same order, with the same NullPointerException for a
 * missing view. getCardView and getCardRoot return the same root.
 */
package app.binding.home;

import com.elvalia.homepagetemplatelib.LayoutIds;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  public ImageCardBinding(@NonNull AppCompatImageView imageView, @NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
  }

  @NonNull
  public CardView getCardView() {
    return rootView;
  }

  @NonNull
  public CardView getCardRoot() {
    return rootView;
  }

    /**
     * Uses no parent, so the inflated root has no parent layout params and is not attached.
     */
    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.widget_home_page_template_horizontal_square_item_static, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a CardView passes both lookups but throws ClassCastException at the
     * constructor call.
     */
    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ResourceIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            return new ImageCardBinding(imageView, (CardView) rootView, (CardView) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
