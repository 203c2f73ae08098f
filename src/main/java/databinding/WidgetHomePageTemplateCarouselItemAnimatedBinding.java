/*
 * Groups the views of the animated carousel item. The caller looks them up and passes them in, and
 * this class only stores them in public final fields.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * View binding of widget_home_page_template_carousel_item_animated: the card, its image and its
 * call-to-action (firstText), subtitle (secondText) and title (thirdText).
 */
public final class WidgetHomePageTemplateCarouselItemAnimatedBinding {
    @NonNull
    public final CardView root;

    /**
     * Kept separate from root although it has the same type. The constructor does not check
     * whether the two are the same view.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    public WidgetHomePageTemplateCarouselItemAnimatedBinding(@NonNull CardView root, @NonNull CardView cardView,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView firstText,
            @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText) {
        this.root = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
