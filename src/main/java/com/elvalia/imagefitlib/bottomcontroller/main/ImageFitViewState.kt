package com.elvalia.imagefitlib.bottomcontroller.main

/**
 * The bottom controller's state: which panel is shown.
 */
data class ImageFitViewState(val selectedType: ImageFitSelectedType)
