/*
 * Parcelable dialog content: icon choice, title, body text, button labels and window gravity. A
 * secondary label id of 0 hides the second button.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DefaultDialogFragmentData(
    val imgData: DefaultDialogImageData,
    @StringRes val titleResID: Int,
    val bodyTextData: DefaultDialogTextData,
    @StringRes val primaryBtnResID: Int,
    @StringRes val secondaryBtnResID: Int,
    val gravity: Int = Gravity.CENTER
) : Parcelable
