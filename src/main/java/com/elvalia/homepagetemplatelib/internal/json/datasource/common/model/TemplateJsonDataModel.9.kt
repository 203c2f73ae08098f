package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Header and groups have no defaults, so JSON lacking either fails to decode; title and footer may
 * be absent and become null.
 */
@Serializable
class TemplateJsonDataModel(
    @SerialName("title") val title: String? = null,
    @SerialName("header") val header: TopBarData,
    @SerialName("groups") val groups: List<TemplateGroupItemJsonData>,
    @SerialName("footer") val footer: FloatingActionJsonData? = null,
) {
    @Serializable
    sealed class TemplateGroupItemJsonData {
        companion object

        /**
         * JSON must carry "horizontal" as the class discriminator to decode as this group.
         */
        @Serializable
        @SerialName("horizontal")
        data class HorizontalJsonData(
            @SerialName("header") val header: TitleJsonData? = null,
            @SerialName("items") val items: List<HorizontalItemJsonData>,
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class HorizontalItemJsonData {
                companion object

                /**
                 * Only deeplink is required; an absent hasBadge stays null, not false.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    @SerialName("deeplink") val deeplink: String,
                    @SerialName("mediaUri") val mediaUri: String? = null,
                    @SerialName("placeholderMediaUri") val placeholderMediaUri: String? = null,
                    @SerialName("titleUri") val titleUri: String? = null,
                    @SerialName("titleDefaultUri") val titleDefaultUri: String? = null,
                    @SerialName("hasBadge") val hasBadge: Boolean? = null
                ) : HorizontalItemJsonData()

                @Serializable
                class Unknown : HorizontalItemJsonData()
            }
        }

        @Serializable
        @SerialName("horizontal_square_group")
        data class HorizontalSquareJsonData(
            @SerialName("title") val title: TitleJsonData? = null,
            @SerialName("items") val items: List<HorizontalSquareItemJsonData>,
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class HorizontalSquareItemJsonData {
                companion object
            }
        }
    }
}
