/*
 * Binds the before/after card of the home page template. inflate builds the view tree, optionally
 * adds it to a parent, and passes it to bind. bind looks up the before/after view and the content
 * layout by ID. It either returns a binding holding both or throws an exception naming the first
 * ID it could not find. The card itself is the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.R;
import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * View binding of widget_home_page_template_horizontal_square_item_beforeafter: the card, its content layout and the before/after view.
 */
public final class BeforeAfterCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final BeforeAfterImageView beforeAfterView;

    @NonNull
    public final ConstraintLayout container;

    private BeforeAfterCardBinding(@NonNull CardView rootView, @NonNull BeforeAfterImageView beforeAfterView, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.beforeAfterView = beforeAfterView;
        this.container = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Returns the same root as getRoot, typed as the card.
     */
    @NonNull
    public CardView getCardView() {
        return rootView;
    }

    @NonNull
    public static BeforeAfterCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BeforeAfterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets the inflater apply the parent's
        // layout params. The view is added below only when the caller asks for it.
        View root = inflater.inflate(R.layout.widget_home_page_template_horizontal_square_item_beforeafter, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeforeAfterCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a break leaves this block, id names the
        // missing view. For example, if beforeAfterView is found but container is not, id holds
        // ResourceIds.container.
        missingId: {
            id = R.id.beforeAfterView;
            BeforeAfterImageView beforeAfterView = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfterView == null) {
                break missingId;
            }
            // This ID comes from ResourceIds, not R.id. It must equal the ID the view has in this
            // layout, or bind always throws.
            id = ResourceIds.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The root must be a CardView; any other type throws ClassCastException.
            return new BeforeAfterCardBinding((CardView) rootView, beforeAfterView, container);
        }
        // getResourceName turns the numeric ID into its readable name in package:type/entry form
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
