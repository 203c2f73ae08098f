package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * header and groups have no defaults, so JSON missing either fails to decode; title and footer may
 * be omitted.
 */
@Serializable
internal class TemplateJsonDataModel(
    val title: String? = null,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData? = null,
) {
    @Serializable
    sealed class TemplateGroupItemJsonData {
        @Serializable
        class CarouselJsonData(
            val items: List<CarouselItemJsonData>,
        ) : TemplateGroupItemJsonData() {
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
            }
        }
    }
}
