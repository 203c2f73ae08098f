/*
 * Holds everything the dialog renders and is parcelized so it can travel in fragment arguments. A
 * secondaryBtnResID of 0 hides the second button, and the shorter constructor accepts only a
 * square image and always turns off the pro button background.
 */
package com.elvalia.facelib.ui.base.dialog

import android.os.Parcelable
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultDialogFragmentData(
    val imgData: ImageData,
    val titleResID: Int,
    val bodyTextData: TextData,
    val primaryBtnResID: Int,
    val secondaryBtnResID: Int,
    val useProPrimaryButtonBg: Boolean
) : Parcelable {
    constructor(
        image: ImageData.SquareImage,
        titleResId: Int,
        data: TextData,
        primaryBtnResId: Int,
        secondaryBtnResId: Int,
    ) : this(image, titleResId, data, primaryBtnResId, secondaryBtnResId, false)
}
