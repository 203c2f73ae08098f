package com.elvalia.portraitlib

import android.graphics.Bitmap
import app.data.resource.Resource

/**
 * State of making the picture the crop screen opens with: null before the first crop.
 */
data class PortraitCropBitmapCreateViewState(val resultResource: Resource<Bitmap>?)
