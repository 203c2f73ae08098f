package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TemplateJsonDataModel(
    val title: String?,
    val header: TemplateHeaderJsonData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData?,
) {

    /**
     * A single group card of data.
     */
    @Serializable
    sealed class TemplateGroupItemJsonData {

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
    }
}
