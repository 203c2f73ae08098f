/*
 * Names four drip kinds, each paired with its lowercase name as a string.
 */
package com.elvalia.deeplinklib.model.drip

enum class DeepLinkDripType(val dripTypeName: String) {
    OVERLAY(dripTypeName = "overlay"),
    BACKGROUND(dripTypeName = "background"),
    COLOR(dripTypeName = "color"),
    STICKER(dripTypeName = "sticker")
}
