/*
 * Defines the fixed list of background options: blur, plain white, colour palette, gradient and
 * texture, in that order. Each entry pairs a number equal to its list position with a model, an
 * icon drawable, a label string and a false flag. The palette, gradient and texture models are the
 * shared defaults of their own classes, so loading this class initializes those classes too.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorPalette;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientPalette;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureDefaults;
import com.elvalia.imagefitlib.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BackgroundSelectionList {
    /**
     * The list is static and mutable, so any caller that adds, removes or reorders entries changes
     * it for every other user.
     */
    @NotNull
    public static final ArrayList<BackgroundListItemViewState> items;

    static {
        items = CollectionsKt.arrayListOf(new BackgroundListItemViewState[]{new BackgroundListItemViewState(0, new BlurModel(0, 3), R.drawable.background_gray, R.string.rb_blur, false),
                new BackgroundListItemViewState(1, new SingleColorModel("#FFFFFF"), R.drawable.ic_white, R.string.color_white, false),
                new BackgroundListItemViewState(2, ColorPalette.defaultColor, R.drawable.ic_color_palette, R.string.segmentationlib_color, false),
                new BackgroundListItemViewState(3, GradientPalette.defaultGradient, R.drawable.ic_background_gradient, R.string.fit_lib_gradient, false),
                new BackgroundListItemViewState(4, TextureDefaults.defaultItem, R.drawable.pattern_icon_08, R.string.effect_lib_texture, false)});
    }
}
