/*
 * A parcelable set of four integers that the bottom sheet passes to setText as string resources.
 */
package com.elvalia.facelib.ui.base.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DefaultBottomSheetFragmentData(
    val titleResID: Int,
    val bodyTextData: Int,
    val primaryBtnResID: Int,
    val secondaryBtnResID: Int
):Parcelable
