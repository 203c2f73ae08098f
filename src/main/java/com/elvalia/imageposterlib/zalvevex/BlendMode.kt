package com.elvalia.imageposterlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import i8.JsonKey

/**
 * The Boolean marks modes (OVERLAY, LIGHTEN) that need a software layer.
 * BaseData.isSoftwareLaterTypeNeed checks it across every layer of an item.
 */
enum class BlendMode(val porterDuff: PorterDuffXfermode, val isSoftwareLayerTypeNeeded: Boolean) {
    @JsonKey("NORMAL")
    NORMAL(PorterDuffXfermode(PorterDuff.Mode.SRC_OVER), false),
    @JsonKey("MULTIPLY")
    MULTIPLY(PorterDuffXfermode(PorterDuff.Mode.MULTIPLY), false),
    @JsonKey("SCREEN")
    SCREEN(PorterDuffXfermode(PorterDuff.Mode.SCREEN), false),
    @JsonKey("OVERLAY")
    OVERLAY(PorterDuffXfermode(PorterDuff.Mode.OVERLAY), true),
    @JsonKey("LIGHTEN")
    LIGHTEN(PorterDuffXfermode(PorterDuff.Mode.LIGHTEN), true),
    @JsonKey("ADD")
    ADD(PorterDuffXfermode(PorterDuff.Mode.ADD), false);

    fun isNormal() = this == NORMAL
}
