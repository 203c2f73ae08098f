package com.elvalia.imagefitlib.bottomcontroller.main

/**
 * The fit screen's three panels: aspect ratio, background and border.
 */
enum class ImageFitSelectedType {
    RATIO, BACKGROUND, BORDER
}
