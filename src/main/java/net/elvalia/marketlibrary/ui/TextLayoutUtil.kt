package net.elvalia.marketlibrary.ui

/**
 * Whether the market opens on its sticker tab; a newly created market shows its first tab.
 */
object TextLayoutUtil {
    var showStickerTab: Boolean = false
}
