package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and footer are nullable but have no defaults, so under default Json settings their keys must
 * still be present, even if set to null.
 */
@Serializable
data class TemplateJsonDataModel(

    @SerialName("id")
    val id: String?,

    @SerialName("header")
    val header: TopBarData,

    @SerialName("groups")
    val groups: List<TemplateGroupItemJsonData>,

    @SerialName("footer")
    val footer: FloatingActionJsonData?

) {

    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * An empty companion gives the plugin a place to put serializer() and allows extension
         * functions on the companion.
         */
        companion object;

        //======================== FEATURES GROUP ========================

        @Serializable
        data class FeaturesJsonData(

            @SerialName("title")
            val title: TitleJsonData?,

            @SerialName("items")
            val items: List<FeaturesItemJsonData>

        ) : TemplateGroupItemJsonData() {

            companion object;

            @Serializable
            sealed class FeaturesItemJsonData {

                companion object;

                /**
                 * Only deeplink is required. Every other key may be omitted and then decodes as
                 * null.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(

                    @SerialName("deeplink")
                    val deeplink: String,

                    @SerialName("mediaUri")
                    val mediaUri: String? = null,

                    @SerialName("placeholderMediaUri")
                    val placeholderMediaUri: String? = null,

                    @SerialName("titleUri")
                    val titleUri: String? = null,

                    @SerialName("titleDefaultUri")
                    val titleDefaultUri: String? = null,

                    @SerialName("hasBadge")
                    val hasBadge: Boolean? = null

                ) : FeaturesItemJsonData()

                /**
                 * This class has no properties, so it encodes as the discriminator alone.
                 */
                @Serializable
                class Unknown : FeaturesItemJsonData() {

                    companion object;

                }
            }
        }

        //======================== GALLERY GROUP ========================

        @Serializable
        @SerialName("gallery_group")
        class BannerJsonData : TemplateGroupItemJsonData() {

            companion object;

        }

        //======================== HORIZONTAL GROUP ========================

        @Serializable
        @SerialName("horizontal_group")
        data class HorizontalJsonData(

            @SerialName("title")
            val title: TitleJsonData? = null,

            @SerialName("items")
            val items: List<HorizontalItemJsonData>

        ) : TemplateGroupItemJsonData() {

            companion object;

        }

    }
}
