/*
 * Two values naming whether a view is slid in or out.
 */
package com.elvalia.portraitlib

enum class ViewSlideState {
    SLIDED_IN, SLIDED_OUT
}
