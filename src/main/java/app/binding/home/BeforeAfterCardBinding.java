/*
 * Holds final references to the views of a card with a before/after image and three lines of text,
 * so callers reach them without repeated lookups. The constructor fills every field once from
 * views the caller has already found, and the class does no inflating or searching itself.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterCardBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final BeforeAfterImageView image;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * rootView is stored as root, and each view argument goes to the field with the same name.
     */
    public BeforeAfterCardBinding(@NonNull CardView rootView, @NonNull CardView secondCardView, @NonNull BeforeAfterImageView image, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText) {
        this.root = rootView;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
