package com.elvalia.filterdatalib.zalvevex.model

import serialization.JsonKey
import state.FilterLoadingState

/**
 * Contrast filter model type.
 */
data class ContrastFilterModel(

    @field:JsonKey("id") override val filterId: String,
    @field:JsonKey("dataType") override val filterDataType: String,
    @field:JsonKey("name") override var filterName: String,
    @field:JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterLoadingState? = FilterLoadingState.Loading,
    override var filterTypeContainer: FilterTypeContainer?,

    @field:JsonKey("iconUrl") override var filterPreviewUrl: String? = null,
    @field:JsonKey("pro") override var availableType: AvailableType,

    @field:JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @field:JsonKey("fgHex") override var filterForegroundHex: String? = null,

    override var origin: Origin

) : BaseFilterModel()
