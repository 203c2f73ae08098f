/*
 * Declares the property set shared by filter models and derives three status flags from
 * filterLoadingState alone; subclasses store the values, so changing filterLoadingState is the
 * only way the flags change.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult

/**
 *
 * Base Filter Model
 * Holds a filter's data and its loading state.
 *
 */

abstract class BaseFilterModel {

    abstract val filterId: String

    abstract val filterDataType: String

    abstract var filterName: String

    abstract var filterMetaData: FilterMetaDataModel

    abstract var filterLoadingState: FilterResult?

    abstract var filterTypeContainer: FilterTypeContainer?

    abstract var filterPreviewUrl: String?

    abstract var availableType: AvailableType

    abstract var filterBackgroundHex: String?

    abstract var filterForegroundHex: String?

    abstract var origin: Origin

    val isError: Boolean
        get() = filterLoadingState is FilterResult.Failure

    val isLoading: Boolean
        get() = filterLoadingState is FilterResult.Loading

    /**
     * Idle counts as success here, so a new Idle filter reports isSuccess, while a null state
     * makes all three flags false.
     */
    val isSuccess: Boolean
        get() = filterLoadingState is FilterResult.Idle
}
