/*
 * SLIDED_IN means translationY is 0; SLIDED_OUT means the view is moved down by its own height.
 */
package com.elvalia.photoeditorlib.main.view

enum class ViewSlideState {
    SLIDED_IN, SLIDED_OUT
}
