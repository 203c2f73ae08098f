/*
 * Wraps one FXDataWrapper as an immutable data-class state value.
 */
package com.elvalia.imagefxlib

import com.elvalia.imagefxlib.model.FXDataWrapper

data class ImageFXCategoryViewState(val fxDataWrapper: FXDataWrapper)
