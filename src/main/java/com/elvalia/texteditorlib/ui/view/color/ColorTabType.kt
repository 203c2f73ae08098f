/*
 * Identifies the three color tabs; each index follows the order in which ColorControllerView adds
 * the tabs.
 */
package com.elvalia.texteditorlib.ui.view.color

enum class ColorTabType(val index: Int) {
    FONT(0),
    STROKE(1),
    BACKGROUND(2)
}
