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

    @Serializable
    data class TopBarData(
        val title: String?,
        val tool: ToolsJsonData?
    ) {
        @Serializable
        sealed class ToolsJsonData {
            @Serializable
            @SerialName("icon")
            data class Icon(
                val iconUri: String?,
                val placeholderIconUri: String? = null,
                val titleUri: String?,
                val titleDefaultUri: String?,
                val deeplink: String,
                val hasBadge: Boolean? = false
            ) : ToolsJsonData()

            @Serializable
            object Unknown : ToolsJsonData()
        }
    }

    /**
     * Decoding fails if badge is missing, since it has no default; either icon may be absent.
     */
    @Serializable
    class TopBarJsonData(
        val icon: Icon? = null,
        val secondaryIcon: Icon? = null,
        val badge: Badge,
    ) {
        @Serializable
        class Badge(
            val deeplink: String,
        )

        /**
         * Only iconUri may be omitted.
         */
        @Serializable
        class Icon(
            val deeplink: String,
            val iconUri: String? = null
        )

    }

    /**
     * Group item: sealed polymorphic type.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * An empty companion gives the plugin a place to put serializer() and allows extension
         * functions on the companion.
         */
        companion object;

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
            sealed class CarouselItemJsonData {
                /**
                 * JSON must carry "animated" as the discriminator value, so renaming the class is
                 * safe but changing this string is not.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselItemJsonData()

                /**
                 * Represent before and after image.
                 *
                 * @param mediaUriBefore       Before image of carousel item.
                 * @param mediaUriAfter        After image of carousel item.
                 * @param animationType        Animation between before and after image of carousel item.
                 * @param titleUri             Title Text of carousel item.
                 * @param titleDefaultUri      Title Default Text of carousel item.
                 * @param subtitleUri          Subtitle Title Of carousel item.
                 * @param subtitleDefaultUri   Subtitle Default Title Of carousel item.
                 * @param ctaTextUri           Call to action text.
                 * @param ctaTextDefaultUri    Default call to action text.
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    val deeplink: String,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselItemJsonData()

                /**
                 * The "crosspromo" name is the value the JSON class discriminator must carry to
                 * decode into this item, so renaming it breaks existing payloads. Only deeplink is
                 * required; absent optional URI keys decode as null.
                 */
                @Serializable
                @SerialName("crosspromo")
                data class CrossPromo(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val subtitleUri: String? = null,
                    val subtitleDefaultUri: String? = null,
                    val ctaTextUri: String? = null,
                    val ctaTextDefaultUri: String? = null,
                ) : CarouselItemJsonData()

                /**
                 * The "ads" discriminator value selects this item; its deeplink has no default, so
                 * a missing key fails decoding.
                 */
                @Serializable
                @SerialName("ads")
                class AdsJsonData(
                    val deeplink: String
                ) : CarouselItemJsonData()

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

        //======================== FEATURES GROUP ========================

        /**
         * JSON selects this group with "feature_group". Items are required; title may be omitted.
         */
        @Serializable
        @SerialName("feature_group")
        data class FeaturesJsonData(
            val title: TitleJsonData? = null,
            val items: List<FeaturesItemJsonData>
        ) : TemplateGroupItemJsonData() {

            companion object;

            @Serializable
            sealed class FeaturesItemJsonData {

                companion object;

                /**
                 * The class discriminator value "animated" selects this variant, so renaming it
                 * stops existing JSON from decoding. Only deeplink is required; absent keys decode
                 * as null.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val hasBadge: Boolean? = null
                ) : FeaturesItemJsonData()

                /**
                 * Matched by "beforeafter". Either media side may be absent and decodes as null.
                 */
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    val deeplink: String,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val hasBadge: Boolean? = null
                ) : FeaturesItemJsonData()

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

            /**
             * Items are polymorphic too, so each entry in "items" needs its own discriminator:
             * "animated", "beforeafter" or "static".
             */
            @kotlinx.serialization.Serializable
            sealed class HorizontalItemJsonData {
                companion object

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

        /**
         * Each entry in items is picked by its discriminator value ("static", "animated" or
         * "beforeafter"), read from the class discriminator key ("type" unless the Json instance
         * sets another). A missing items key fails decoding, while an empty list decodes, and a
         * missing title becomes null.
         */
        @Serializable
        @SerialName("horizontal_square_group")
        data class HorizontalSquareJsonData(
            @SerialName("title") val title: TitleJsonData? = null,
            @SerialName("items") val items: List<HorizontalSquareItemJsonData>,
        ) : TemplateGroupItemJsonData() {

            //Horizontal square item json data.
            @Serializable
            sealed class HorizontalSquareItemJsonData {
                companion object

                //Single card item for Static Image.
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null
                ) : HorizontalSquareItemJsonData()

                //Single card item for Animated Image.
                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val deeplink: String,
                    val mediaUri: String? = null,
                    val placeholderMediaUri: String? = null
                ) : HorizontalSquareItemJsonData()

                //Single card item for Before/After Image.
                @Serializable
                @SerialName("beforeafter")
                data class BeforeAfterImage(
                    val deeplink: String,
                    val mediaUriBefore: String? = null,
                    val mediaUriAfter: String? = null,
                    val placeholderMediaUri: String? = null,
                    val animationType: String? = null
                ) : HorizontalSquareItemJsonData()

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

        /**
         * A single card group item with background, foreground and placeholder media and optional texts.
         *
         * @property deeplink deeplink of the card.
         * @property backgroundMediaUri background media uri.
         * @property foregroundMediaUris foreground media uris.
         * @property placeholderMediaUri placeholder media uri.
         * @property titleTextUri title text uri.
         * @property subtitleTextUri subtitle text uri.
         * @property enableBadge whether the badge is enabled.
         */
        @Serializable
        @SerialName("single_card_with_transitive_images_group")
        data class SingleCardItemWithTransitiveImagesJsonData(
            @SerialName("deeplink")
            val deeplink: String,
            @SerialName("backgroundMediaUri")
            val backgroundMediaUri: String? = null,
            @SerialName("foregroundMediaUris")
            val foregroundMediaUris: List<String>? = null,
            @SerialName("placeholderMediaUri")
            val placeholderMediaUri: String? = null,
            @SerialName("titleTextUri")
            val titleTextUri: String? = null,
            @SerialName("subtitleTextUri")
            val subtitleTextUri: String? = null,
            @SerialName("enableBadge")
            val enableBadge: Boolean? = null,
        ) : TemplateGroupItemJsonData()

        @Serializable
        data class VerticalCard(
            val placeholderImageUri: String?,
            val type: String,
            val itemSpanCount: Int,
            val itemAspectRatio: Float,
            val titleUri: String?,
            val titleDefaultUri: String?,
            val items: List<VerticalCardItemJsonData>
        ) : TemplateGroupItemJsonData()

        @Serializable
        data class HorizontalCard(
            val itemImageUri: String,
            val itemImageDefaultUri: String?,
            val placeholderImageUri: String? = null,
            val itemWidthPercentage: Int,
            val itemAspectRatio: Float,
            val titleUri: String? = null,
            val titleDefaultUri: String? = null,
            val items: List<HorizontalCardItemJsonData>
        ) : TemplateGroupItemJsonData()

        @Serializable
        data class TextRow(
            val items: List<TextRowJsonData>,
        ) : TemplateGroupItemJsonData()

        @Serializable
        data class Preview(
            val previewImageUri: String,
            val previewImageDefaultUri: String?,
            val overlayLayoutImageUri: String?,
            val overlayLayoutAlpha: Float? = 1.0f
        ) : TemplateGroupItemJsonData()

        @Serializable
        @SerialName("tool_group")
        data class ToolsJsonData(
            val items: List<ToolsItemJsonData>,
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class ToolsItemJsonData {
                @Serializable
                @SerialName("icon")
                data class Icon(
                    val deeplink: String,
                    val iconUri: String? = null,
                    val placeholderIconUri: String? = null,
                    val titleUri: String? = null,
                    val titleDefaultUri: String? = null,
                    val hasBadge: Boolean? = null
                ) : ToolsItemJsonData()

                @Serializable
                class Unknown : ToolsItemJsonData()
            }
        }

        @Serializable
        data class Loader(
            val loader: String
        ) : TemplateGroupItemJsonData()
    }

    @Serializable
    data class Title(
        val text: String,
        val textDefault: String? = null
    )

    @Serializable
    data class TitleJsonData(
        val deeplink: String,
        val textUri: String,
        val textDefaultUri: String? = null
    )
}
