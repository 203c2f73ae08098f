/*
 * Two-valued slide state, SLIDED_IN or SLIDED_OUT, with no intermediate position.
 */
package com.elvalia.segmentationuilib

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT;
}
