/*
 * Holds final references to a photo card's four shaped image views, its inner item layout and its
 * title, subtitle and action texts. The constructor fills them once from views the caller has
 * found, and no lookup happens here.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class PhotoItemBinding {
    @NonNull
    public final ShapeableImageView photoFirst;

    @NonNull
    public final ShapeableImageView photoSecond;

    @NonNull
    public final ShapeableImageView photoThird;

    @NonNull
    public final ShapeableImageView photoFourth;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    public PhotoItemBinding(@NonNull CardView rootView, @NonNull CardView secondCardView, @NonNull ShapeableImageView photoFirst, @NonNull ShapeableImageView photoSecond, @NonNull ShapeableImageView photoThird, @NonNull ShapeableImageView photoFourth, @NonNull ConstraintLayout itemLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText) {
        this.photoFirst = photoFirst;
        this.photoSecond = photoSecond;
        this.photoThird = photoThird;
        this.photoFourth = photoFourth;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
