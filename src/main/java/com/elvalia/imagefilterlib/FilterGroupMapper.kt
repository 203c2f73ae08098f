/*
 * Turns a FilterGroupViewState into a GPUImageFilterGroup that stacks the main filter, the glitch,
 * the overlay and then the adjust filters, in that order. Each slot is built by
 * FilterMapper.createFilter, given its current value and metadata through
 * FilterRegistry.applyFilters, and then added to the group. A slot with no state or an
 * unsuccessful model gets a plain GPUImageFilter instead, which draws the image unchanged, so the
 * group always holds at least four filters. The built filters are also kept in public fields,
 * which every mapViewState call replaces, so callers can reach the latest instance of each slot.
 */
package com.elvalia.imagefilterlib

import android.content.Context
import app.filter.FilterMapper
import app.filter2.FilterRegistry
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

class FilterGroupMapper(appContext: Context) {

    private val filterDataMapper: FilterMapper = FilterMapper(appContext)

    /**
     * These are null until mapViewState first runs and are all non-null afterwards.
     */
    var filterItemModel: GPUImageFilter? = null
    var glitchItemModel: GPUImageFilter? = null
    var overlayItemModel: GPUImageFilter? = null
    var adjustItemModels: ArrayList<GPUImageFilter>? = null

    fun mapViewState(fragmentGroupViewState: FilterGroupViewState): GPUImageFilterGroup {
        // A fresh group is built on each call, so earlier groups are never changed.
        val filterGroupUiModel = GPUImageFilterGroup()

        //update filter model
        if (fragmentGroupViewState.filterItemViewState != null && fragmentGroupViewState.filterItemViewState.filterModel.isSuccess) {
            filterItemModel =
                filterDataMapper.createFilter(fragmentGroupViewState.filterItemViewState.filterModel)

            FilterRegistry.applyFilters(
                filterItemModel,
                fragmentGroupViewState.filterItemViewState.filterValue,
                fragmentGroupViewState.filterItemViewState.filterModel.filterMetaData
            )
            filterGroupUiModel.addFilter(filterItemModel!!)

        } else {
            // The placeholder keeps the slot order fixed: main filter, glitch, overlay, then
            // adjust.
            filterItemModel = GPUImageFilter()
            filterGroupUiModel.addFilter(filterItemModel!!)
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
            filterGroupUiModel.addFilter(glitchItemModel!!)
        } else {
            glitchItemModel = GPUImageFilter()
            filterGroupUiModel.addFilter(glitchItemModel!!)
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
            filterGroupUiModel.addFilter(overlayItemModel!!)
        } else {
            overlayItemModel = GPUImageFilter()
            filterGroupUiModel.addFilter(overlayItemModel!!)
        }

        // A null or empty list still gets one placeholder. For example, no adjust states gives a
        // group of four filters, while three adjust states gives six.
        if (fragmentGroupViewState.adjustItemViewStateList.isNullOrEmpty()) {
            adjustItemModels = ArrayList<GPUImageFilter>()
            adjustItemModels?.add(GPUImageFilter())
            adjustItemModels?.forEach { filterItem ->
                filterGroupUiModel.addFilter(filterItem)
            }
        } else {
            adjustItemModels = ArrayList()
            // The index always matches the entry just added, because adjustItemModels starts empty
            // and gains one filter per step.
            fragmentGroupViewState.adjustItemViewStateList.forEachIndexed { index, adjustItemViewState ->
                val filterItemModel = filterDataMapper.createFilter(adjustItemViewState.adjustModel)
                adjustItemModels?.add(filterItemModel)
                FilterRegistry.applyFilters(
                    adjustItemModels?.get(index),
                    adjustItemViewState.filterValue,
                    adjustItemViewState.adjustModel.filterMetaData
                )
                filterGroupUiModel.addFilter(filterItemModel)
            }
        }

        return filterGroupUiModel
    }
}
