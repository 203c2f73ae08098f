/*
 * Maps each JSON blend name to a Porter-Duff transfer mode plus a flag telling whether a software
 * layer is needed.
 */
package com.elvalia.imagefxlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.google.gson.annotations.SerializedName

/**
 * Blend mode for drawing on canvas.
 */
enum class FXBlendMode(
    val porterDuff: PorterDuffXfermode,
    val isSoftwareLayerTypeNeeded: Boolean
) {
    /**
     * SerializedName ties each constant to the exact string Gson reads; only OVERLAY and LIGHTEN
     * set the software-layer flag.
     */
    @SerializedName("NORMAL")
    NORMAL(
        PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),
        false
    ),

    @SerializedName("SCREEN")
    SCREEN(
        PorterDuffXfermode(PorterDuff.Mode.SCREEN),
        false
    ),

    @SerializedName("OVERLAY")
    OVERLAY(
        PorterDuffXfermode(PorterDuff.Mode.OVERLAY),
        true
    ),

    @SerializedName("LIGHTEN")
    LIGHTEN(
        PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
        true
    ),

    @SerializedName("ADD")
    ADD(
        PorterDuffXfermode(PorterDuff.Mode.ADD),
        false
    ),

    @SerializedName("MULTIPLY")
    MULTIPLY(
        PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),
        false
    );

    /**
     * Tests only for NORMAL, which draws with SRC_OVER.
     */
    fun isNormal(): Boolean {
        return this == NORMAL
    }
}
