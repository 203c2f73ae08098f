/*
 * Lists the before/after animation kinds, each paired with its lowercase name.
 */
package com.elvalia.homepagetemplatelib.internal.ui.common.animations

enum class BeforeAfterAnimationType(val typeName: String) {

    SLIDE_HALF_AND_CONTINUE("slide_half_and_continue"),
    FADE_IN_FADE_OUT("fade_in_fade_out")
}
