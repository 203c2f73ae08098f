package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Holds a card with one icon and two texts. The first CardView argument is the one kept as
 * cardView.
 */
public final class ImageTextsCardBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    /**
     * The two leading CardViews and the two texts each share a type, so argument order decides
     * which view fills which field.
     */
    public ImageTextsCardBinding(@NonNull CardView cardView, @NonNull CardView secondCardView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
