/*
 * Names the two ways faces can be displayed: normal and cartoon.
 */
package com.elvalia.cartoonlib.ui.process.view.faces

enum class FaceDisplayType {
    NORMAL, CARTOON
}
