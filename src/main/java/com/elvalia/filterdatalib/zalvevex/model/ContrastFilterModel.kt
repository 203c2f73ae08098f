package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterResult

/**
 * Contrast filter model type.
 */
data class ContrastFilterModel(

    @field:SerializedName("id") override val filterId: String,
    @field:SerializedName("dataType") override val filterDataType: String,
    @field:SerializedName("name") override var filterName: String,
    @field:SerializedName("metadata") override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,

    @field:SerializedName("iconUrl") override var filterPreviewUrl: String? = null,
    @field:SerializedName("pro") override var availableType: AvailableType,

    @field:SerializedName("bgHex") override var filterBackgroundHex: String? = null,
    @field:SerializedName("fgHex") override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel()
