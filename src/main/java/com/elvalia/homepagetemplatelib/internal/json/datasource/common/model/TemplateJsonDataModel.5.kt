package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Header and groups have no defaults, so decoding fails when either is missing.
 */
@Serializable
data class TemplateJsonDataModel(
    val title: String? = null,
    val header: TopBarData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData? = null
) {
    @Serializable
    sealed class TemplateGroupItemJsonData {

        @Serializable
        class CarouselJsonData(
            val items: List<CarouselItemJsonData>
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class CarouselItemJsonData {

                /**
                 * JSON selects this item with the discriminator "static". Only deeplink is
                 * required; every other field may be omitted and becomes null.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImageItemJsonData(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,

                    ) : CarouselItemJsonData() {

                    override fun toString(): String =
                        "StaticImage(deeplink=$deeplink, mediaUri=$mediaUri, placeholderUri=$placeholderUri, " +
                            "titleUri=$titleUri, titleDefaultUri=$titleDefaultUri, subtitleUri=$subtitleUri, " +
                            "subtitleDefaultUri=$subtitleDefaultUri, ctaTextUri=$ctaTextUri, " +
                            "ctaTextDefaultUri=$ctaTextDefaultUri)"
                }

                /**
                 * Only input carrying exactly this long serial name decodes to this subclass.
                 */
                @Serializable
                @SerialName("com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Unknown")
                class UnknownCarouselItemJsonData : CarouselItemJsonData()
            }
        }

        /**
         * JSON selects this group with "feature_group". Items are required; title may be omitted.
         */
        @Serializable
        @SerialName("feature_group")
        data class FeaturesJsonData(
            val title: TitleJsonData? = null,
            val items: List<FeaturesItemJsonData>
        ) : TemplateGroupItemJsonData()
    }
}
