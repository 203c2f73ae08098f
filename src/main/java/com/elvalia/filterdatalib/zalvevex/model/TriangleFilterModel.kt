/*
 * Maps one filter entry with Gson as a data class overriding BaseFilterModel, using the JSON keys
 * id, dataType, name, metadata, iconUrl, pro, bgHex and fgHex. Unannotated properties use their
 * own names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * An instance built by calling the constructor in code starts with filterLoadingState set to
 * FilterResult.Loading, and with null preview and colour values unless they are passed.
 */
data class TriangleFilterModel(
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
    override var origin: Origin,
) :
    BaseFilterModel()
