package com.elvalia.portraitlib

import android.graphics.Bitmap
import app.data.resource.Resource

/**
 * State of a save: null before the first save.
 */
data class PortraitSaveViewState(val resultResource: Resource<Bitmap>?)
