/*
 * Bundles the text item configs with an optional controller type so both can travel together in a
 * Parcel.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcelable
import com.elvalia.texteditorlib.ui.view.TextControllerType
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextEditorFragmentConfig(
    val textItemConfigList: List<TextItemConfig>,
    val textControllerType: TextControllerType?
) : Parcelable
