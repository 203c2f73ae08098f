/*
 * Whether a view is currently slid in or slid out.
 */
package com.elvalia.imagedriplib

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT;
}
