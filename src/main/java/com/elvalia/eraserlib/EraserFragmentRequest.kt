package com.elvalia.eraserlib

import android.os.Parcelable
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import kotlinx.parcelize.Parcelize

/**
 * What the eraser screen is opened with: the photo to erase from, the app id for the platform,
 * the caller's name for analytics, the classic method type for free and for pro users, and a
 * saved image matrix (or null for a centred fit).
 */
@Parcelize
data class EraserFragmentRequest(
    val startedImagePath: String,
    val appId: String,
    val callerId: String,
    val eraserMethodType: EraserMethodType,
    val proEraserMethodType: EraserMethodType,
    val imageTransformationData: ImageTransformationData?,
) : Parcelable
