/*
 * Binds a card layout that has an image and a ConstraintLayout container under a CardView root.
 * bind finds the two required children by id and throws NullPointerException naming the first one
 * that is missing. The constructor takes the image first, then the root. getCardView and
 * getCardRoot both return that root.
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

public final class CardImageBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  public CardImageBinding(@NonNull AppCompatImageView imageView, @NonNull CardView rootView,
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
     * Looks up imageView before container, and id tracks the current lookup so the error names the
     * one that is absent. A layout lacking container, for example, fails with that id's name. A
     * root that is not a CardView passes both lookups but throws ClassCastException at the
     * constructor call.
     */
    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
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
            return new CardImageBinding(imageView, (CardView) rootView, (CardView) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
