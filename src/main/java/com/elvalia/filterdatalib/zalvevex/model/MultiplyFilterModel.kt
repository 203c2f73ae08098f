/*
 * Holds one filter entry read with Gson, where each SerializedName maps a JSON key onto a property
 * that BaseFilterModel requires; it adds a multiply URL and a nullable local file path for that
 * URL.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName go by their own names; filterLoadingState starts as
 * FilterResult.Loading only when it is built through the Kotlin constructor.
 */
data class MultiplyFilterModel(
    @SerializedName("id") override val filterId: String,
    @SerializedName("dataType") override val filterDataType: String,
    @SerializedName("name") override var filterName: String,
    @SerializedName("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl") override var filterPreviewUrl: String? = null,
    @SerializedName("pro") override var availableType: AvailableType,
    @SerializedName("bgHex") override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin,
    @SerializedName("multiplyUrl") var filterMultiplyPath: String,
    var filterMultiplyFilePath: String?
) : BaseFilterModel()
