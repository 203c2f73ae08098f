package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Template Json data model.
 *
 * @param header Template top bar.
 * @param title Title of Template.
 * @param groups List of [TemplateGroupItemJsonData].
 * @param footer Floating action button for Template.
 */
@Serializable
internal class TemplateJsonDataModel(
    val title: String? = null,
    val header: TopBarData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData? = null
) {

    /**
     * Template group item json data.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * With no SerialName here, this group's class discriminator value defaults to its fully
         * qualified class name. Each entry in items is picked by its discriminator value
         * ("static", "animated" or "beforeafter"), read from the class discriminator key ("type"
         * unless the Json instance sets another), and any other value fails decoding. A missing
         * items key fails too, while an empty list decodes, and a missing header becomes null.
         */
        @Serializable
        data class HorizontalSquareJsonData(
            val header: TitleJsonData? = null,
            val items: List<HorizontalSquareItemJsonData>
        ) : TemplateGroupItemJsonData() {

            //Horizontal square item json data.
            @Serializable
            sealed class HorizontalSquareItemJsonData {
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
            }
        }
    }
}
