/*
 * Holds the 37 preset solid colours for the colour background, each a ColorModel built from a hex
 * string, plus a separate default colour. All values are created once in the static initializer,
 * and the list keeps the order in which the entries are passed, with color0 first.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ColorPalette {

    /**
     * Several hex values occur twice (#F9E79F at color11 and color20, #F4D03F at 12 and 21,
     * #212F3D at 2 and 31, #17202A at 3 and 33), so only the index tells those entries apart.
     */
    @NotNull
    public static final ArrayList<ColorModel> colors;

    static {

        Object creator = ColorModel.CREATOR;

        ColorModel color0 = new ColorModel("#FFFFFF");

        ColorModel color1 = new ColorModel("#5D6D7E");

        ColorModel color2 = new ColorModel("#212F3D");

        ColorModel color3 = new ColorModel("#17202A");

        ColorModel color4 = new ColorModel("#000000");

        ColorModel color5 = new ColorModel("#FADBD8");

        ColorModel color6 = new ColorModel("#F1948A");

        ColorModel color7 = new ColorModel("#E74C3C");

        ColorModel color8 = new ColorModel("#A93226");

        ColorModel color9 = new ColorModel("#B03A2E");

        ColorModel color10 = new ColorModel("#FF0000");

        ColorModel color11 = new ColorModel("#F9E79F");

        ColorModel color12 = new ColorModel("#F4D03F");

        ColorModel color13 = new ColorModel("#B7950B");

        ColorModel color14 = new ColorModel("#FDFEFE");

        ColorModel color15 = new ColorModel("#ECF0F1");

        ColorModel color16 = new ColorModel("#B3B6B7");

        ColorModel color17 = new ColorModel("#E8DAEF");

        ColorModel color18 = new ColorModel("#BB8FCE");

        ColorModel color19 = new ColorModel("#5B2C6F");

        ColorModel color20 = new ColorModel("#F9E79F");

        ColorModel color21 = new ColorModel("#F4D03F");

        ColorModel color22 = new ColorModel("#F1C40F");

        ColorModel color23 = new ColorModel("#ABEBC6");

        ColorModel color24 = new ColorModel("#58D68D");

        ColorModel color25 = new ColorModel("#239B56");

        ColorModel color26 = new ColorModel("#AED6F1");

        ColorModel color27 = new ColorModel("#3498DB");

        ColorModel color28 = new ColorModel("#21618C");

        ColorModel color29 = new ColorModel("#85929E");

        ColorModel color30 = new ColorModel("#34495E");

        ColorModel color31 = new ColorModel("#212F3D");

        ColorModel color32 = new ColorModel("#1C2833");

        ColorModel color33 = new ColorModel("#17202A");

        ColorModel color34 = new ColorModel("#A04000");

        ColorModel color35 = new ColorModel("#873600");

        ColorModel color36 = new ColorModel("#6E2C00");

        // arrayListOf builds a new mutable ArrayList from the array's elements; element 0 is
        // #FFFFFF and element 36 is #6E2C00.
        colors = CollectionsKt.arrayListOf(new ColorModel[]{color0, color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color15, color16, color17, color18, color19, color20, color21, color22, color23, color24, color25, color26, color27, color28, color29, color30, color31, color32, color33, color34, color35, color36});
        defaultColor = new ColorModel("#FFFFFF");
    }

    /**
     * Declared after the static block, which Java allows because the block only assigns it. It is
     * a different object from colors.get(0), though both are built from the same #FFFFFF string.
     */
    @NotNull
    public static final ColorModel defaultColor;
}
