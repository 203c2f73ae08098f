/*
 * Describes one scan-line filter as a data class that fills in BaseFilterModel's properties, and
 * its Gson SerializedName annotations map JSON keys such as "pro" and "iconUrl" onto those fields.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover all constructor properties, mutable vars
 * included. Fields without an annotation keep their Kotlin names as JSON keys.
 */
data class SaturationFilterModel(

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


    override var origin: Origin

) : BaseFilterModel()
