package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the type of media selection supported by the gallery.
 */
@Parcelize
sealed class GallerySelectionType : Parcelable {

    /**
     * Returns the maximum number of items that can be selected depending on the selection type.
     */
    val maxSelectionCount: Int
        get() = when (this) {
            is Single -> 1
            is Multiple -> maxCount
        }

    /**
     * Selection type for picking a single media item.
     *
     * @param hasToolbar Whether the gallery shows a toolbar.
     * @param layoutOrder Layout order of the toolbar actions.
     */
    @Parcelize
    data class Single(
        val hasToolbar: Boolean = true,
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST
    ) : GallerySelectionType()

    /**
     * Selection type for picking multiple media items.
     *
     * @param minCount Minimum number of items that must be selected.
     * @param maxCount Maximum number of items that can be selected.
     * @param preselectedUris Optional list of preselected media URIs.
     * @param allowDuplicatedSelection If true, allows selecting the same item multiple times.
     */
    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedUris: List<MediaUriData> = emptyList(),
        val allowDuplicatedSelection: Boolean = true
    ) : GallerySelectionType()
}
