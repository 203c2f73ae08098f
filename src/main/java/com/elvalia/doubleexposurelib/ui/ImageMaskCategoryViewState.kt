/*
 * Wraps one MaskDataWrapper in an immutable value with data-class equality.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.model.MaskDataWrapper

 data class ImageMaskCategoryViewState(val maskDataWrapper: MaskDataWrapper)
