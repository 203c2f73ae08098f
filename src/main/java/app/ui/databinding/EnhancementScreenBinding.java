/*
 * Holds the views of the enhancement screen as final, non-null references, so screen code reads
 * each one from a field instead of looking it up. The constructor is the only way shown to fill
 * them. It takes the root ConstraintLayout first, then every other view with the parameters sorted
 * alphabetically by name, and copies each one into the field of the same name. The exception is
 * rootView, which is stored as root. No other state is kept.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elvalia.enhancementlib.view.EnhancementView;

/**
 * Every field is assigned exactly once in the constructor and none can change afterwards, so an
 * instance always points at the views it was built with.
 */
public final class EnhancementScreenBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View clickOverlay;
    @NonNull
    public final ConstraintLayout layoutAdvancedType;
    @NonNull
    public final ConstraintLayout layoutClassicType;
    @NonNull
    public final ConstraintLayout layoutComingSoonType;
    @NonNull
    public final ConstraintLayout layoutLoading;
    @NonNull
    public final ConstraintLayout layoutNotificationBanner;
    @NonNull
    public final ConstraintLayout layoutOriginalType;
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final AppCompatSeekBar seekBarAlphaProgress;
    @NonNull
    public final EnhancementView enhancementView;
    @NonNull
    public final AppCompatImageView imageViewAdvancedProBadge;
    @NonNull
    public final AppCompatImageView imageViewAdvancedTypeStroke;
    @NonNull
    public final ShapeableImageView imageViewClassicTypePreview;
    @NonNull
    public final AppCompatImageView imageViewClassicTypeStroke;
    @NonNull
    public final ShapeableImageView imageViewComingSoonTypePreview;
    @NonNull
    public final AppCompatImageView imageViewDiff;
    @NonNull
    public final ShapeableImageView imageViewOriginalTypePreview;
    @NonNull
    public final AppCompatImageView imageViewOriginalTypeStroke;
    @NonNull
    public final AppCompatImageView imageViewToolbarBack;
    @NonNull
    public final AppCompatTextView textViewAdvancedType;
    @NonNull
    public final AppCompatTextView textViewClassicType;
    @NonNull
    public final AppCompatTextView textViewOriginalType;
    @NonNull
    public final AppCompatTextView textViewProgressCancel;
    @NonNull
    public final AppCompatTextView textViewProgressTitle;
    @NonNull
    public final AppCompatTextView textViewToolBarSave;

    /**
     * imageViewAdvancedTypePreview is declared apart from the other thumbs, but in the constructor it comes right after
     * imageViewAdvancedProBadge, like imageViewClassicTypePreview to imageViewOriginalTypePreview.
     */
    @NonNull
    public final ShapeableImageView imageViewAdvancedTypePreview;

    /**
     * The parameter order is alphabetical, not the field declaration order. Six parameters share
     * ConstraintLayout besides rootView, six share AppCompatTextView, six share AppCompatImageView
     * and four share ShapeableImageView. A caller that swaps two parameters of the same type still
     * compiles and silently binds the wrong views, so calls must follow this exact order.
     */
    public EnhancementScreenBinding(@NonNull final ConstraintLayout rootView, @NonNull final View clickOverlay,

                                     @NonNull final EnhancementView enhancementView, @NonNull final AppCompatImageView imageViewAdvancedProBadge,

                                     @NonNull final ShapeableImageView imageViewAdvancedTypePreview, @NonNull final AppCompatImageView imageViewAdvancedTypeStroke,
            @NonNull final ShapeableImageView imageViewClassicTypePreview, @NonNull final AppCompatImageView imageViewClassicTypeStroke,
            @NonNull final ShapeableImageView imageViewComingSoonTypePreview, @NonNull final AppCompatImageView imageViewDiff,
            @NonNull final ShapeableImageView imageViewOriginalTypePreview, @NonNull final AppCompatImageView imageViewOriginalTypeStroke,
            @NonNull final AppCompatImageView imageViewToolbarBack, @NonNull final ConstraintLayout layoutAdvancedType,
            @NonNull final ConstraintLayout layoutClassicType, @NonNull final ConstraintLayout layoutComingSoonType,
            @NonNull final ConstraintLayout layoutLoading, @NonNull final ConstraintLayout layoutNotificationBanner,
            @NonNull final ConstraintLayout layoutOriginalType, @NonNull final LinearProgressIndicator progressBar,
            @NonNull final AppCompatSeekBar seekBarAlphaProgress, @NonNull final AppCompatTextView textViewAdvancedType,
            @NonNull final AppCompatTextView textViewClassicType, @NonNull final AppCompatTextView textViewOriginalType,
            @NonNull final AppCompatTextView textViewProgressCancel, @NonNull final AppCompatTextView textViewProgressTitle,
            @NonNull final AppCompatTextView textViewToolBarSave) {
        // rootView is the first parameter and clickOverlay the second; both are stored before the
        // layouts even though enhancementView is the third parameter.
        this.root = rootView;
        this.clickOverlay = clickOverlay;
        // layoutAdvancedType to layoutOriginalType come from the six ConstraintLayout parameters that follow imageViewToolbarBack,
        // in that order.
        this.layoutAdvancedType = layoutAdvancedType;
        this.layoutClassicType = layoutClassicType;
        this.layoutComingSoonType = layoutComingSoonType;
        this.layoutLoading = layoutLoading;
        this.layoutNotificationBanner = layoutNotificationBanner;
        this.layoutOriginalType = layoutOriginalType;
        // progressBar and seekBarAlphaProgress are the two parameters between layoutOriginalType
        // and textViewAdvancedType, so their assignment order here matches their parameter order.
        this.progressBar = progressBar;
        this.seekBarAlphaProgress = seekBarAlphaProgress;
        // enhancementView is the third parameter, directly after clickOverlay, even though it is
        // assigned only after the layouts and the two progress controls.
        this.enhancementView = enhancementView;
        this.imageViewAdvancedProBadge = imageViewAdvancedProBadge;
        this.imageViewAdvancedTypePreview = imageViewAdvancedTypePreview;
        this.imageViewAdvancedTypeStroke = imageViewAdvancedTypeStroke;
        this.imageViewClassicTypePreview = imageViewClassicTypePreview;
        this.imageViewClassicTypeStroke = imageViewClassicTypeStroke;
        this.imageViewComingSoonTypePreview = imageViewComingSoonTypePreview;
        // In the parameter list imageViewDiff sits between imageViewComingSoonTypePreview and
        // imageViewOriginalTypePreview. It is the only image parameter that is neither a type
        // preview, a stroke nor the badge.
        this.imageViewDiff = imageViewDiff;
        this.imageViewOriginalTypePreview = imageViewOriginalTypePreview;
        this.imageViewOriginalTypeStroke = imageViewOriginalTypeStroke;
        // imageViewToolbarBack is the last image parameter and comes directly before
        // layoutAdvancedType. That is where the parameter list switches from image views to
        // layouts.
        this.imageViewToolbarBack = imageViewToolbarBack;
        // textViewAdvancedType to textViewToolBarSave are the last six parameters, in order.
        this.textViewAdvancedType = textViewAdvancedType;
        this.textViewClassicType = textViewClassicType;
        this.textViewOriginalType = textViewOriginalType;
        this.textViewProgressCancel = textViewProgressCancel;
        this.textViewProgressTitle = textViewProgressTitle;
        this.textViewToolBarSave = textViewToolBarSave;
    }

}
