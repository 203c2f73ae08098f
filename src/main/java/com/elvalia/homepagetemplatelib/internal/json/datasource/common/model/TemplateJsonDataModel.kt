package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level JSON model
 */
@Serializable
data class TemplateJsonDataModel(

    /** Optional theme */
    @SerialName("theme")
    val theme: String? = null,

    /** Required top bar */
    @SerialName("topBar")
    val topBar: TopBarData,

    /** Required list of groups */
    val groups: List<TemplateGroupItemJsonData>,

    /** Optional floating action button */
    @SerialName("floatingAction")
    val floatingAction: FloatingActionJsonData? = null
) {

    /**
     * Group item: sealed polymorphic type.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * Carousel group
         */
        @Serializable
        @SerialName("carousel_group")
        data class CarouselJsonData(
            val items: List<CarouselItemJsonData>? = null
        ) : TemplateGroupItemJsonData() {

            /** Sealed class for carousel items */
            @Serializable
            sealed class CarouselItemJsonData
        }
    }
}
