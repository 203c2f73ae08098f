/*
 * Binds the animated feature item layout: a card holding an image, a badge text and a feature-name
 * text. bind checks the three children by id in a fixed order and throws a NullPointerException
 * naming the first missing one. On success it builds the binding with the root card, which getRoot
 * later returns.
 */
package app.binding.home;

import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class ImageTextsCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageViewAnimated;

    @NonNull
    public final AppCompatTextView textViewBadge;

    @NonNull
    public final AppCompatTextView textViewFeatureName;

    /**
     * cardView is kept for getRoot; bind supplies the same root for both card arguments.
     */
    public ImageTextsCardBinding(@NonNull CardView cardView, @NonNull CardView secondCardView, @NonNull AppCompatImageView imageViewAnimated, @NonNull AppCompatTextView textViewBadge, @NonNull AppCompatTextView textViewFeatureName) {
        this.cardView = cardView;
        this.imageViewAnimated = imageViewAnimated;
        this.textViewBadge = textViewBadge;
        this.textViewFeatureName = textViewFeatureName;
    }

    @NonNull
    public CardView getRoot() {
        return cardView;
    }

    @NonNull
    public static ImageTextsCardBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it identifies the missing view.
        int id;
        missingId: {
            id = ResourceIds.imageViewAnimated;
            // Typed as AppCompatImageView, so the view with this id must be that type or a
            // subclass of it, or the assignment throws ClassCastException.
            AppCompatImageView imageViewAnimated = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAnimated == null) {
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
            // The root must be a CardView; otherwise this cast throws ClassCastException, after
            // all three children have been found.
            return new ImageTextsCardBinding((CardView) rootView, (CardView) rootView, imageViewAnimated, textViewBadge, textViewFeatureName);
        }
        // Reached only through break. For example, if only the badge is missing, id holds
        // textViewBadge and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
