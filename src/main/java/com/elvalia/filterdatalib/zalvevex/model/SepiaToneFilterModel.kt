/*
 * Holds one sepia-tone filter's data and overrides BaseFilterModel's properties, with Gson's
 * @SerializedName mapping short JSON keys such as "pro" and "bgHex" onto the longer property
 * names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * Only filterId and filterDataType are read-only; every other property is var, so the name,
 * loading state, colours and origin can change after construction.
 */
data class SepiaToneFilterModel(

    @SerializedName("id")
    override val filterId: String,

    @SerializedName("dataType")
    override val filterDataType: String,

    /**
     * [filterName] is the name of the filter.
     */
    @SerializedName("name")
    override var filterName: String,

    @SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    /**
     * [filterPreviewUrl] holds the icon url of the filter.
     */
    @SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,

    @SerializedName("pro")
    override var availableType: AvailableType,

    @SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,

    @SerializedName("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin,
) : BaseFilterModel()
