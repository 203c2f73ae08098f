package com.elvalia.eraserlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The image matrix's nine values (row-major), handed between the eraser and its caller. */
@Parcelize
class ImageTransformationData(val matrixValues: FloatArray) : Parcelable
