package com.elvalia.imagefilterlib

import android.content.Context
import app.filter.FilterMapper
import app.filter2.FilterRegistry
import model.FilterGroupUiModel
import model.FilterItemUiModel

/**
 * Builds items in a fixed order: filter, glitch, overlay, then adjust. Each section always adds at
 * least one item, so the first three positions never shift.
 */
class FilterGroupMapper(appContext: Context) {

    private val filterDataMapper: FilterMapper = FilterMapper(appContext)

    /**
     * Each mapViewState call replaces all of these with the latest mapped models.
     */
    private var filterItemModel: FilterItemUiModel? = null
    private var glitchItemModel: FilterItemUiModel? = null
    private var overlayItemModel: FilterItemUiModel? = null
    private var adjustItemModels: ArrayList<FilterItemUiModel>? = null

    fun mapViewState(fragmentGroupViewState: FilterGroupViewState): FilterGroupUiModel {
        val filterGroupUiModel = FilterGroupUiModel()

        //update filter model
        if (fragmentGroupViewState.filterItemViewState != null && fragmentGroupViewState.filterItemViewState.filterModel.isSuccess) {
            // A section counts only if its model loaded successfully.
            filterItemModel =
                filterDataMapper.createFilter(fragmentGroupViewState.filterItemViewState.filterModel)

            // The value and metadata are applied before the item joins the group.
            FilterRegistry.applyFilters(
                filterItemModel,
                fragmentGroupViewState.filterItemViewState.filterValue,
                fragmentGroupViewState.filterItemViewState.filterModel.filterMetaData
            )
            filterGroupUiModel.add(filterItemModel)

        } else {
            // A blank item keeps this section's position when there is no usable model.
            filterItemModel = FilterItemUiModel()
            filterGroupUiModel.add(filterItemModel)
        }

        //update glitch model
        if (fragmentGroupViewState.glitchItemViewState != null &&
            fragmentGroupViewState.glitchItemViewState.glitchModel.isSuccess
        ) {
            glitchItemModel =
                filterDataMapper.createFilter(fragmentGroupViewState.glitchItemViewState.glitchModel)

            FilterRegistry.applyFilters(
                glitchItemModel,
                fragmentGroupViewState.glitchItemViewState.filterValue,
                fragmentGroupViewState.glitchItemViewState.glitchModel.filterMetaData
            )
            filterGroupUiModel.add(glitchItemModel)
        } else {
            glitchItemModel = FilterItemUiModel()
            filterGroupUiModel.add(glitchItemModel)
        }

        //update overlay model
        if (fragmentGroupViewState.overlayItemViewState != null &&
            fragmentGroupViewState.overlayItemViewState.overlayModel.isSuccess
        ) {
            overlayItemModel =
                filterDataMapper.createFilter(fragmentGroupViewState.overlayItemViewState.overlayModel)

            FilterRegistry.applyFilters(
                overlayItemModel,
                fragmentGroupViewState.overlayItemViewState.filterValue,
                fragmentGroupViewState.overlayItemViewState.overlayModel.filterMetaData
            )
            filterGroupUiModel.add(overlayItemModel)
        } else {
            overlayItemModel = FilterItemUiModel()
            filterGroupUiModel.add(overlayItemModel)
        }

        // A null or empty list still adds one blank adjust item. For example, two adjust states
        // give five items and none gives four.
        if (fragmentGroupViewState.adjustItemViewStateList.isNullOrEmpty()) {
            adjustItemModels = ArrayList<FilterItemUiModel>()
            adjustItemModels?.add(FilterItemUiModel())
            adjustItemModels?.forEach { filterItem ->
                filterGroupUiModel.add(filterItem)
            }
        } else {
            adjustItemModels = ArrayList()
            fragmentGroupViewState.adjustItemViewStateList.forEachIndexed { index, adjustItemViewState ->
                val filterItemModel = filterDataMapper.createFilter(adjustItemViewState.adjustModel)
                adjustItemModels?.add(filterItemModel)
                // get(index) matches the item just appended, because items are added one per index
                // in order.
                FilterRegistry.applyFilters(
                    adjustItemModels?.get(index),
                    adjustItemViewState.filterValue,
                    adjustItemViewState.adjustModel.filterMetaData
                )
                filterGroupUiModel.add(filterItemModel)
            }
        }

        return filterGroupUiModel
    }
}
