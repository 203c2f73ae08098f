/*
 * Holds one filter entry that Gson can map from JSON through @SerializedName keys like "bgHex" and
 * "fgHex". It fills the BaseFilterModel contract so it can be used anywhere that base type is
 * expected.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

data class RelievoFilterModel(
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
    override var origin: Origin
) : BaseFilterModel()
