package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Holds a card with one icon and two texts.
 */
public final class IconTextsCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    /**
     * The first of the two CardView arguments becomes cardView. Swapping the same-typed arguments
     * compiles without warning.
     */
    public IconTextsCardBinding(@NonNull CardView cardView, @NonNull CardView secondCardView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
