/*
 * Holds one filter row and reports taps on it with the filter's id and its selected variant id.
 */
package com.elvalia.facelib.ui.views.filter

import androidx.recyclerview.widget.RecyclerView
import app.resource.FaceLibDimens
import viewbinding.EditContentBinding

class EditFilterViewHolder constructor(
    val binding: EditContentBinding,
    private val onFilterClick: ((filterId: String, variantId: String) -> Unit)?,
) :
    RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Read once per holder from the dimension resource, in pixels.
     */
    internal val imageSize = binding.rootLayout.resources.getDimensionPixelSize(
        FaceLibDimens.face_lib_edit_filter_item_img_size
    )

    /**
     * Set when the row is bound; while it is null, taps are ignored.
     */
    var filterData: EditFilterData? = null

    init {
        binding.rootLayout.setOnClickListener {
            filterData?.let {
                onFilterClick?.invoke(it.id, it.selectedVariantId)
            }
        }
    }
}
