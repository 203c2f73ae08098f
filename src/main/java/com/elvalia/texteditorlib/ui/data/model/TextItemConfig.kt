/*
 * Pairs a text style with an optional saved layout state, parcelled by Parcelize.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextItemConfig(
    val textStyleData: TextStyleData,
    val textStateData: TextStateData?
) : Parcelable
