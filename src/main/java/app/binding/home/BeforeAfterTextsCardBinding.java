/*
 * Holds typed references to a card made of a before/after image, a badge text and a feature-name
 * text. The constructor stores views the caller passes in, and getRoot hands back the card, for
 * code that expects a single root view.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterTextsCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final BeforeAfterImageView beforeAfterImage;

    @NonNull
    public final AppCompatTextView textViewBadge;

    @NonNull
    public final AppCompatTextView textViewFeatureName;

    public BeforeAfterTextsCardBinding(@NonNull CardView cardView, @NonNull CardView secondCardView, @NonNull BeforeAfterImageView beforeAfterImage, @NonNull AppCompatTextView textViewBadge, @NonNull AppCompatTextView textViewFeatureName) {
        this.cardView = cardView;
        this.beforeAfterImage = beforeAfterImage;
        this.textViewBadge = textViewBadge;
        this.textViewFeatureName = textViewFeatureName;
    }

    /**
     * Returns the same CardView that the constructor's first argument supplied.
     */
    @NonNull
    public CardView getRoot() {
        return cardView;
    }
}
