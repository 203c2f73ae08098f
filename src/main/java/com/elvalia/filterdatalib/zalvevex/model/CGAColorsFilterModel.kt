/*
 * Holds one filter entry with exactly the same properties, defaults and Gson JSON keys as
 * BulgeFilterModel, so the same JSON shape fits either class. Keys without @SerializedName, namely
 * filterLoadingState, filterTypeContainer and origin, are matched under their Kotlin property
 * names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor property feeds the generated equals and hashCode, instances with
 * different loading states never compare equal.
 */
data class CGAColorsFilterModel(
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
