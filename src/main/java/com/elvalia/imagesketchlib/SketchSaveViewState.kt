/*
 * Holds an optional Resource wrapping a Bitmap for the save view.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import app.data.resource.Resource

data class SketchSaveViewState(
    val resultResource: Resource<Bitmap>?,
)
