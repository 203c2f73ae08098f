/*
 * View state holding the background model that the fit screen should show.
 */
package com.elvalia.imagefitlib

import background.BackgroundModel

data class ImageFitFragmentViewState(val backgroundModel: BackgroundModel)
