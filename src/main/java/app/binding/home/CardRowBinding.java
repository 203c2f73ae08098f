package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one card row: a left and a right image, a content layout, and title and subtitle texts.
 */
public final class CardRowBinding {
    @NonNull
    public final AppCompatImageView leftImage;

    @NonNull
    public final AppCompatImageView rightImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The two images and the two texts each share a type. Swapping left and right, or title and
     * subtitle, compiles silently and mislabels the views.
     */
    public CardRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootLayout = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
