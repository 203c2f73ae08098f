package com.elvalia.imagestickerlib;

/**
 * Layout ids of the sticker screen.
 */
public final class TextLayoutUtil {
    public static final int fragment_image_sticker = R.layout.fragment_image_sticker;

    private TextLayoutUtil() {
    }
}
