package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TemplateJsonDataModel(
    val id: String?,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData?,
) {




    /**
     * Represents a group of items in the template
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

        /**
         * Represents a carousel group of items
         */
        @Serializable
        data class CarouselJsonData(
            val items: List<CarouselItemJsonData>,
        ) : TemplateGroupItemJsonData() {

            @Serializable
            sealed class CarouselItemJsonData {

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


            }
        }

    }

}
