package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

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
    @SerializedName("id")
    override val filterId: String,
    @SerializedName("dataType")
    override val filterDataType: String,
    @SerializedName("name")
    override var filterName: String,
    @SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,
    @SerializedName("pro")
    override var availableType: AvailableType,
    @SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex")
    override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
