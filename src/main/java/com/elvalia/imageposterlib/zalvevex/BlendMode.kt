/*
 * Maps JSON blend names to Android PorterDuff transfer modes, with a flag that BaseData checks to
 * decide whether drawing needs a software layer.
 */
package com.elvalia.imageposterlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.google.gson.annotations.SerializedName

/**
 * Only OVERLAY and LIGHTEN set the software flag. Each constant builds its own PorterDuffXfermode
 * once, when the enum class loads.
 */
enum class BlendMode(val porterDuff: PorterDuffXfermode, val isSoftwareLayerTypeNeeded: Boolean) {
    @SerializedName("NORMAL")
    NORMAL(PorterDuffXfermode(PorterDuff.Mode.SRC_OVER), false),
    @SerializedName("MULTIPLY")
    MULTIPLY(PorterDuffXfermode(PorterDuff.Mode.MULTIPLY), false),
    @SerializedName("SCREEN")
    SCREEN(PorterDuffXfermode(PorterDuff.Mode.SCREEN), false),
    @SerializedName("OVERLAY")
    OVERLAY(PorterDuffXfermode(PorterDuff.Mode.OVERLAY), true),
    @SerializedName("LIGHTEN")
    LIGHTEN(PorterDuffXfermode(PorterDuff.Mode.LIGHTEN), true),
    @SerializedName("ADD")
    ADD(PorterDuffXfermode(PorterDuff.Mode.ADD), false);

    fun isNormal() = this == NORMAL
}
