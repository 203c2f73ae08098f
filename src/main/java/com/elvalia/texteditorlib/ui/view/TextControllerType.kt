/*
 * The six controller kinds, used as tab tags and in lockedTypes.
 */
package com.elvalia.texteditorlib.ui.view

enum class TextControllerType {
    ADD_TEXT, PRESET, FONT, COLOR, SHADOW, ALIGNMENT
}
