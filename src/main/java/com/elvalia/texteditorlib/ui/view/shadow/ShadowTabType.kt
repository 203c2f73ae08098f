/*
 * Names the three shadow tabs; each index matches its tab position.
 */
package com.elvalia.texteditorlib.ui.view.shadow

enum class ShadowTabType(val index: Int) {
    ADJUST(0),
    POSITION(1),
    COLOR(2)
}
