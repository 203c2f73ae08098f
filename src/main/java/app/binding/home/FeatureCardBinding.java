/*
 * Holds final references to the views of a feature card: a title, an icon, a badge image, a media
 * FrameLayout, a content layout and a description. The constructor fills them once from views the
 * caller already has, and nothing is inflated or looked up here.
 */
package app.binding.home;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FeatureCardBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView descriptionText;

    public FeatureCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView badgeImage, @NonNull FrameLayout mediaContainer, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView descriptionText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.mediaContainer = mediaContainer;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
    }
}
