package com.obtenor.tabscrollattacherlib

/**
 * How a tab selection scrolls the list to the tab's first item: at once, or smoothly.
 */
sealed class ScrollMethods {
    object Instant : ScrollMethods()
    object Smooth : ScrollMethods()
}
