package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The multiple selection so far, with the counts it must end between.
 */
@Parcelize
data class SelectedMediaListViewState(
    val minSelectionCount: Int,
    val maxSelectionCount: Int,
    val selectedItems: List<SelectedMediaItemViewState>
) : Parcelable
