/*
 * Carries the currently selected fit option for the toolbar title.
 */
package com.elvalia.imagefitlib

import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class FitToolbarTitleViewState(val selectedType: ImageFitSelectedType)
