/*
 * Binds a row layout to typed fields for its background image, icon, content layout, tool-item
 * text and badge text. bind looks up each required child by id in a fixed order and stops at the
 * first one that is missing, throwing a NullPointerException that names that id's resource. The
 * binding is built around the root only when all five children are found.
 */
package app.binding.home;

import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardRowBinding {
    @NonNull
    public final AppCompatImageView imageBackground;

    @NonNull
    public final AppCompatImageView imageViewIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView textViewToolsItem;

    @NonNull
    public final AppCompatTextView textViewBadge;

    /**
     * rootView is kept as rootLayout, and every other argument maps to the field with the same
     * name.
     */
    public CardRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageBackground, @NonNull AppCompatImageView imageViewIcon, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView textViewToolsItem, @NonNull AppCompatTextView textViewBadge) {
        this.rootLayout = rootView;
        this.imageBackground = imageBackground;
        this.imageViewIcon = imageViewIcon;
        this.contentLayout = contentLayout;
        this.textViewToolsItem = textViewToolsItem;
        this.textViewBadge = textViewBadge;
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it still holds the id of the view that
        // was missing.
        int id;
        // The labeled block lets each failed lookup leave with a single break, so the error path
        // below is written once instead of five times.
        missingId: {
            id = ResourceIds.imageBackground;
            AppCompatImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }
            id = ResourceIds.imageViewIcon;
            AppCompatImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon == null) {
                break missingId;
            }
            // Unlike the other four lookups, this id is taken from R rather than ResourceIds.
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIds.textViewToolsItem;
            AppCompatTextView textViewToolsItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewToolsItem == null) {
                break missingId;
            }
            id = ResourceIds.textViewBadge;
            AppCompatTextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
            if (textViewBadge == null) {
                break missingId;
            }
            // The cast is a precondition on rootView: a root that is not a ConstraintLayout throws
            // ClassCastException here, after all five children have been found.
            return new CardRowBinding((ConstraintLayout) rootView, imageBackground, imageViewIcon, contentLayout, textViewToolsItem, textViewBadge);
        }
        // Reached only through break. For example, if textViewBadge is absent, the first four
        // lookups succeed, id holds the badge id, and the message ends with its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
