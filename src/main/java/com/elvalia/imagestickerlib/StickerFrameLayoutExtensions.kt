/*
 * Reports whether the layout has at least one StickerView among its direct children.
 */
package com.elvalia.imagestickerlib

import androidx.core.view.children
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView

fun StickerFrameLayout.hasAnyStickers(): Boolean =
    children.filter { it is StickerView }.any()
