/*
 * Builds the 24 preset two-colour gradients for the gradient background and a default gradient.
 * Each GradientModel takes an Android GradientDrawable orientation, two colours parsed from hex
 * strings into ARGB ints, and a label from G1 to G24. The models are first created as locals and
 * then stored in a fixed-size array, where each index is one less than the label number, so
 * gradients[23] carries G24.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable.Orientation;

import org.jetbrains.annotations.NotNull;

public final class GradientPalette {
    @NotNull
    public static final GradientModel defaultGradient;
    /**
     * The array reference is final but its slots are not, so a write through gradients changes the
     * palette for every caller.
     */
    @NotNull
    public static final GradientModel[] gradients;

    static {
        // The size 24 must match the assignments below. A write past index 23 would throw
        // ArrayIndexOutOfBoundsException during class initialization, and a missing assignment
        // would leave a null slot.
        GradientModel[] palette = new GradientModel[24];
        // Color.parseColor turns each #RRGGBB string into an opaque colour with alpha 0xFF. An
        // unparseable string throws IllegalArgumentException, which inside a static initializer
        // surfaces as ExceptionInInitializerError and leaves the class unusable.
        GradientModel gradient1 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7"), "G1");
        GradientModel gradient2 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed"), "G2");
        GradientModel gradient3 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#6bead5"), Color.parseColor("#8d89e7"), "G3");
        GradientModel gradient4 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd"), "G4");
        GradientModel gradient5 = new GradientModel(Orientation.LEFT_RIGHT, Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6"), "G5");
        GradientModel gradient6 = new GradientModel(Orientation.TL_BR, Color.parseColor("#feb982"), Color.parseColor("#fe6de6"), "G6");
        GradientModel gradient7 = new GradientModel(Orientation.TL_BR, Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd"), "G7");
        GradientModel gradient8 = new GradientModel(Orientation.LEFT_RIGHT, Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c"), "G8");
        GradientModel gradient9 = new GradientModel(Orientation.LEFT_RIGHT, Color.parseColor("#fe7194"), Color.parseColor("#ffd241"), "G9");
        GradientModel gradient10 = new GradientModel(Orientation.TL_BR, Color.parseColor("#16b3bc"), Color.parseColor("#cef284"), "G10");
        GradientModel gradient11 = new GradientModel(Orientation.TL_BR, Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2"), "G11");
        GradientModel gradient12 = new GradientModel(Orientation.TL_BR, Color.parseColor("#ffa242"), Color.parseColor("#ff4c83"), "G12");
        GradientModel gradient13 = new GradientModel(Orientation.TL_BR, Color.parseColor("#fec311"), Color.parseColor("#ff18c0"), "G13");
        GradientModel gradient14 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#31dbff"), Color.parseColor("#ff6153"), "G14");
        GradientModel gradient15 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#42c24b"), Color.parseColor("#003d8d"), "G15");
        GradientModel gradient16 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#0049bc"), Color.parseColor("#f85d63"), "G16");
        GradientModel gradient17 = new GradientModel(Orientation.TR_BL, Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7"), "G17");
        GradientModel gradient18 = new GradientModel(Orientation.TR_BL, Color.parseColor("#6c86ff"), Color.parseColor("#d699d2"), "G18");
        GradientModel gradient19 = new GradientModel(Orientation.TR_BL, Color.parseColor("#de3def"), Color.parseColor("#d2b8d3"), "G19");
        GradientModel gradient20 = new GradientModel(Orientation.TL_BR, Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0"), "G20");
        GradientModel gradient21 = new GradientModel(Orientation.TL_BR, Color.parseColor("#4ad18c"), Color.parseColor("#c973b0"), "G21");
        GradientModel gradient22 = new GradientModel(Orientation.TL_BR, Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4"), "G22");
        GradientModel gradient23 = new GradientModel(Orientation.TL_BR, Color.parseColor("#6350f9"), Color.parseColor("#91d5c8"), "G23");
        GradientModel gradient24 = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#6bced4"), Color.parseColor("#ffaa69"), "G24");
        // Slot i receives gradient i+1; for example, palette[4] is G5, the LEFT_RIGHT gradient
        // from #9df3f0 to #4bcec6.
        palette[0] = gradient1;
        palette[1] = gradient2;
        palette[2] = gradient3;
        palette[3] = gradient4;
        palette[4] = gradient5;
        palette[5] = gradient6;
        palette[6] = gradient7;
        palette[7] = gradient8;
        palette[8] = gradient9;
        palette[9] = gradient10;
        palette[10] = gradient11;
        palette[11] = gradient12;
        palette[12] = gradient13;
        palette[13] = gradient14;
        palette[14] = gradient15;
        palette[15] = gradient16;
        palette[16] = gradient17;
        palette[17] = gradient18;
        palette[18] = gradient19;
        palette[19] = gradient20;
        palette[20] = gradient21;
        palette[21] = gradient22;
        palette[22] = gradient23;
        palette[23] = gradient24;
        gradients = palette;
        // This rebuilds the same orientation, colours and label as gradient1 instead of reusing
        // palette[0], so it is a distinct object from gradients[0]. Any change to the first
        // entry's values must be repeated here to keep the two alike.
        defaultGradient = new GradientModel(Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7"), "G1");
    }
}
