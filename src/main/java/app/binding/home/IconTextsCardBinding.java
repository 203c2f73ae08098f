/*
 * Gives typed access to the static feature item layout: a card holding a static image, a badge
 * text and a feature-name text. inflate creates widget_home_page_template_features_item_static and
 * hands it to bind. bind looks up the three children in order and throws a NullPointerException
 * naming the first missing id, or else wraps the root card.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class IconTextsCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageViewStatic;

    @NonNull
    public final AppCompatTextView textViewBadge;

    @NonNull
    public final AppCompatTextView textViewFeatureName;

    /**
     * cardView becomes the field getRoot returns; bind passes the same root for both card
     * arguments.
     */
    public IconTextsCardBinding(@NonNull CardView cardView, @NonNull CardView secondCardView, @NonNull AppCompatImageView imageViewStatic, @NonNull AppCompatTextView textViewBadge, @NonNull AppCompatTextView textViewFeatureName) {
        this.cardView = cardView;
        this.imageViewStatic = imageViewStatic;
        this.textViewBadge = textViewBadge;
        this.textViewFeatureName = textViewFeatureName;
    }

    @NonNull
    public CardView getRoot() {
        return cardView;
    }

    @NonNull
    public static IconTextsCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no parent layout params are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTextsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while
        // attachment stays under the flag below. attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.widget_home_page_template_features_item_static, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before binding, so a missing child throws after the view has
        // already been attached.
        return bind(root);
    }

    @NonNull
    public static IconTextsCardBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = ResourceIds.imageViewStatic;
            AppCompatImageView imageViewStatic = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStatic == null) {
                break missingId;
            }
            id = ResourceIds.textViewBadge;
            AppCompatTextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
            if (textViewBadge == null) {
                break missingId;
            }
            id = ResourceIds.textViewFeatureName;
            AppCompatTextView textViewFeatureName = ViewBindings.findChildViewById(rootView, id);
            if (textViewFeatureName == null) {
                break missingId;
            }
            // The root must be a CardView; any other type throws ClassCastException here, after
            // all three children are found.
            return new IconTextsCardBinding((CardView) rootView, (CardView) rootView, imageViewStatic, textViewBadge, textViewFeatureName);
        }
        // Reached only through break. For example, with textViewFeatureName missing, the image and
        // badge lookups succeed and the message names that id's full resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
