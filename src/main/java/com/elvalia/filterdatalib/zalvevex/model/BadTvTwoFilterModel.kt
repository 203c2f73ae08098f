/*
 * Describes one filter as read from JSON by Gson, supplying every abstract property of
 * BaseFilterModel so that it inherits the base class's isError, isLoading and isSuccess checks.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterResult

data class BadTvTwoFilterModel(
    @field:SerializedName("id") override val filterId: String,
    @field:SerializedName("dataType") override val filterDataType: String,
    @field:SerializedName("name") override var filterName: String,
    @field:SerializedName("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @field:SerializedName("iconUrl") override var filterPreviewUrl: String? = null,
    @field:SerializedName("pro") override var availableType: AvailableType,
    @field:SerializedName("bgHex") override var filterBackgroundHex: String? = null,
    @field:SerializedName("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
