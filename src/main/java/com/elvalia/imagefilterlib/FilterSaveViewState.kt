/*
 * Wraps the saved-bitmap result in a Resource, which may itself be null.
 */
package com.elvalia.imagefilterlib

import app.bitmap2.BitmapSaveResult
import app.data.resource.Resource

data class FilterSaveViewState(
    val resultResource: Resource<BitmapSaveResult>?
)
