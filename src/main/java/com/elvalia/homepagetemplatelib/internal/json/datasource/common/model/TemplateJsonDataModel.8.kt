package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Root model of a home page template: title, header, groups of items and an optional footer.
@Serializable
data class TemplateJsonDataModel(
    @SerialName("title")
    val title: String?,
    @SerialName("header")
    val header: TopBarData,
    @SerialName("groups")
    val groups: List<TemplateGroupItemJsonData>,
    @SerialName("footer")
    val footer: FloatingActionJsonData?
) {
    /**
     * Decoded polymorphically: a class discriminator in each JSON element picks the subclass by
     * its serial name. With default Json settings, an unknown value fails decoding of the whole
     * template.
     */
    @kotlinx.serialization.Serializable
    sealed class TemplateGroupItemJsonData {

        @Serializable
        data class HorizontalJsonData(
            @SerialName("header")
            val header: TitleJsonData?,
            @SerialName("items")
            val items: List<HorizontalItemJsonData>
        ) : TemplateGroupItemJsonData() {

            /**
             * Items are polymorphic too, so each entry in "items" needs its own discriminator,
             * either "animated" or "beforeafter".
             */
            @kotlinx.serialization.Serializable
            sealed class HorizontalItemJsonData {

                /**
                 * Only deeplink has no default, so an element without it fails to decode. Any
                 * other missing key becomes null.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImageJsonData(
                    @SerialName("deeplink") val deeplink: String,
                    @SerialName("mediaUri") val mediaUri: String? = null,
                    @SerialName("placeholderMediaUri") val placeholderMediaUri: String? = null,
                    @SerialName("titleUri") val titleUri: String? = null,
                    @SerialName("titleDefaultUri") val titleDefaultUri: String? = null,
                    @SerialName("hasBadge") val hasBadge: Boolean? = null
                ) : HorizontalItemJsonData() {
                    // Printed under the short name AnimatedImage.
                    override fun toString(): String =
                        "AnimatedImage(deeplink=$deeplink, mediaUri=$mediaUri, placeholderMediaUri=$placeholderMediaUri" +
                            ", titleUri=$titleUri, titleDefaultUri=$titleDefaultUri, hasBadge=$hasBadge)"
                }

                /**
                 * Same rule as the animated item: deeplink is required, and every other field
                 * defaults to null.
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImageJsonData(
                    @SerialName("deeplink") val deeplink: String,
                    @SerialName("mediaUriBefore") val mediaUriBefore: String? = null,
                    @SerialName("mediaUriAfter") val mediaUriAfter: String? = null,
                    @SerialName("placeholderMediaUri") val placeholderMediaUri: String? = null,
                    @SerialName("animationType") val animationType: String? = null,
                    @SerialName("titleUri") val titleUri: String? = null,
                    @SerialName("titleDefaultUri") val titleDefaultUri: String? = null,
                    @SerialName("hasBadge") val hasBadge: Boolean? = null
                ) : HorizontalItemJsonData() {
                    // Printed under the short name BeforeAfterImage.
                    override fun toString(): String =
                        "BeforeAfterImage(deeplink=$deeplink, mediaUriBefore=$mediaUriBefore, mediaUriAfter=$mediaUriAfter" +
                            ", placeholderMediaUri=$placeholderMediaUri, animationType=$animationType, titleUri=$titleUri" +
                            ", titleDefaultUri=$titleDefaultUri, hasBadge=$hasBadge)"
                }
            }

        }

    }
}
