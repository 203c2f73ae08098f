/*
 * Lists the three alignments, each with its tab position index.
 */
package com.elvalia.texteditorlib.ui.view.alignment

enum class AlignmentType(val index: Int) {
    LEFT(0),
    CENTER(1),
    RIGHT(2)
}
