/*
 * Names the two kinds of market content, fonts and stickers.
 */
package net.elvalia.marketlibrary.ui

enum class MarketType {
    FONTS,
    STICKER
}
