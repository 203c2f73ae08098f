package com.elvalia.facelib.ui.views.genderswap

/**
 * Tells the view whether to show the gender swap function and its tip.
 */
internal enum class GenderSwapEvent {
    /**
     * Shows the gender swap function and the gender swap tip
     */
    SHOW_WITH_TIP,

    /**
     * Shows the gender swap function without tip
     */
    SHOW_WITHOUT_TIP,

    /**
     * Hides the gender swap function
     */
    HIDE
}
