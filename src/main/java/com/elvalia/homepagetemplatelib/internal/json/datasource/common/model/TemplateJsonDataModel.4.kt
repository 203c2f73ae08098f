package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * header and groups have no defaults and are non-null, so decoding fails if either is absent.
 */
@Serializable
class TemplateJsonDataModel(
    val title: String?,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData?
) {

    @Serializable
    sealed class TemplateGroupItemJsonData {

        @Serializable
        data class CarouselJsonData(
            val items: List<CarouselItemJsonData>?,
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class CarouselItemJsonData {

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
            }
        }
    }
}
