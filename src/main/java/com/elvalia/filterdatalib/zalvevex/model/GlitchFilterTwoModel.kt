/*
 * Holds one filter's data as a Kotlin data class implementing BaseFilterModel. Gson SerializedName
 * annotations on the backing fields tie the JSON keys id, dataType, name, metadata, iconUrl, pro,
 * bgHex and fgHex to the overridden properties.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * filterLoadingState, filterTypeContainer and origin have no annotation, so Gson matches them by
 * their field names. When the model is built in Kotlin, the loading state starts as
 * FilterResult.Loading, and the preview URL and both hex colours start null.
 */
data class GlitchFilterTwoModel(
    @field:SerializedName("id")
    override val filterId: String,
    @field:SerializedName("dataType")
    override val filterDataType: String,
    @field:SerializedName("name")
    override var filterName: String,
    @field:SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    @field:SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,

    @field:SerializedName("pro")
    override var availableType: AvailableType,

    @field:SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,

    @field:SerializedName("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin,
) : BaseFilterModel()
