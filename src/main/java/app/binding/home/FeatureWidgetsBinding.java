package app.binding.home;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetAnimatedImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetBeforeAfterImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetStaticImageView;

/**
 * Holds three feature image variants, animated, before/after and static, with the animated and
 * static ones each inside a FrameLayout.
 */
public final class FeatureWidgetsBinding {
    @NonNull
    public final FeatureWidgetAnimatedImageView animatedImage;

    @NonNull
    public final FrameLayout animatedContainer;

    @NonNull
    public final FeatureWidgetBeforeAfterImageView beforeAfterImage;

    @NonNull
    public final FeatureWidgetStaticImageView staticImage;

    @NonNull
    public final FrameLayout staticContainer;

    /**
     * Each container comes before its image. Only the two FrameLayouts share a type, so swapping
     * them is the one mix-up that still compiles.
     */
    public FeatureWidgetsBinding(@NonNull FrameLayout animatedContainer, @NonNull FeatureWidgetAnimatedImageView animatedImage, @NonNull FeatureWidgetBeforeAfterImageView beforeAfterImage, @NonNull FrameLayout staticContainer, @NonNull FeatureWidgetStaticImageView staticImage) {
        this.animatedImage = animatedImage;
        this.animatedContainer = animatedContainer;
        this.beforeAfterImage = beforeAfterImage;
        this.staticImage = staticImage;
        this.staticContainer = staticContainer;
    }
}
