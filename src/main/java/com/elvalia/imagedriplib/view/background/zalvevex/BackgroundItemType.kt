/*
 * Three background item types, with ordinals 0, 1 and 2 in declaration order.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

enum class BackgroundItemType {
    START, CENTER, END
}
