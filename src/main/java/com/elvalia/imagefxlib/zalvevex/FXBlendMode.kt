package com.elvalia.imagefxlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import i8.b_2

/**
 * Blend mode for drawing on canvas.
 */
enum class FXBlendMode(
    val porterDuff: PorterDuffXfermode,
    val isSoftwareLayerTypeNeeded: Boolean
) {
    @b_2("NORMAL")
    NORMAL(
        PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),
        false
    ),

    @b_2("SCREEN")
    SCREEN(
        PorterDuffXfermode(PorterDuff.Mode.SCREEN),
        false
    ),

    /**
     * OVERLAY and LIGHTEN need a software layer to draw. The other modes do not.
     */
    @b_2("OVERLAY")
    OVERLAY(
        PorterDuffXfermode(PorterDuff.Mode.OVERLAY),
        true
    ),

    @b_2("LIGHTEN")
    LIGHTEN(
        PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
        true
    ),

    @b_2("ADD")
    ADD(
        PorterDuffXfermode(PorterDuff.Mode.ADD),
        false
    ),

    @b_2("MULTIPLY")
    MULTIPLY(
        PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),
        false
    );

    /**
     * True only for NORMAL, which is a plain SRC_OVER draw.
     */
    fun isNormal(): Boolean {
        return this == NORMAL
    }
}
