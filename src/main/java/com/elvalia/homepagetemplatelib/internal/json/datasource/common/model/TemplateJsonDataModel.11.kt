package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * header and groups have no defaults, so JSON lacking either fails to decode; title and footer may
 * be omitted.
 */
@Serializable
internal data class TemplateJsonDataModel(
    val title: String? = null,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData? = null
) {

    /**
     * Subtypes are picked by a discriminator field, "type" by default, matched against each
     * subclass's serial name.
     */
    @Serializable
    internal sealed class TemplateGroupItemJsonData {

        @Serializable
        data class HorizontalSquareJsonData(
            val header: TitleJsonData? = null,
            val items: List<HorizontalSquareItemJsonData>
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class HorizontalSquareItemJsonData {
                @Serializable
                class Unknown : HorizontalSquareItemJsonData()
            }
        }

        /**
         * Only deeplink is required; any omitted URI decodes as null.
         */
        @Serializable
        @SerialName("single_card_with_motion_images_group")
        data class SingleCardItemWithMotionImagesJsonData(
            val deeplink: String,
            val backgroundMediaUri: String? = null,
            val beforeMediaUri: String? = null,
            val afterOneMediaUri: String? = null,
            val afterTwoMediaUri: String? = null,
            val afterThreeMediaUri: String? = null,
            val titleTextUri: String? = null,
            val titleTextDefaultUri: String? = null,
            val subtitleTextUri: String? = null,
            val subtitleTextDefaultUri: String? = null,
            val ctaTextUri: String? = null,
            val ctaTextDefaultUri: String? = null
        ) : TemplateGroupItemJsonData()
    }
}
