/*
 * Per-item state for one adjustment entry in the list: the filter model, its default and current
 * values, selection flag and icon and label resources, with a check for whether the user changed
 * the value.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

data class AdjustItemViewState(
    var adjustModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    val filteredBitmapUri: Uri,
    var isSelected: Boolean = false,
    val adjustIconDrawableRes: Int,
    val adjustTextStringRes: Int
) {
    val isModified: Boolean
        get() {
            val currentValue = filterValue
            val defaultValue = defaultFilterValue
            // Only two Progress values can count as modified, so an item whose value is a
            // FilterValue.Single never reports a change.
            return currentValue is FilterValue.Progress &&
                defaultValue is FilterValue.Progress &&
                currentValue.value != defaultValue.value
        }
}
