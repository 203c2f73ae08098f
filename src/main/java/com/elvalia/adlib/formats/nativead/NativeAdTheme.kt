package com.elvalia.adlib.formats.nativead

/**
 * The colours a native ad card is styled in.
 */
enum class NativeAdTheme {
    Dark,
    Light
}
