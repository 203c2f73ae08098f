package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Template JSON data model: the group item types, chiefly the features group
// and its item variants, as serializable data classes.
@Serializable
data class TemplateJsonDataModel(
    val title: String? = null,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData? = null
) {
    @Serializable
    sealed class TemplateGroupItemJsonData {
        /**
         * This class has no SerialName, so it is matched by its fully qualified class name. Moving
         * or renaming it changes the JSON it expects.
         */
        @Serializable
        data class FeaturesJsonData(
            val title: TitleJsonData? = null,
            val items: List<FeaturesItemJsonData>
        ) : TemplateGroupItemJsonData() {
            @Serializable
            sealed class FeaturesItemJsonData {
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
            }
        }

    }
}
