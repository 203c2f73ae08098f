package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Data class represents single item in output filter JSON element
 *
 * @param filterId           filter unique ID
 * @param filterDataType     type of the filter
 * @param filterName         display name of the filter
 * @param filterMetaData     stores metadata for the filter effect
 * @param filterLoadingState loading state of the filter
 * @param filterPreviewUrl   filter icon URL
 * @param filterBackgroundHex filter background color
 * @param filterForegroundHex filter foreground color
 */
data class BadTvOneFilterModel(
    @JsonKey("id")
    override val filterId: String,
    @JsonKey("dataType")
    override val filterDataType: String,
    @JsonKey("name")
    override var filterName: String,
    @JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @JsonKey("iconUrl")
    override var filterPreviewUrl: String? = null,
    @JsonKey("pro")
    override var availableType: AvailableType,
    @JsonKey("bgHex")
    override var filterBackgroundHex: String? = null,
    @JsonKey("fgHex")
    override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
