package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default Json settings, a nullable property that has no default value, like title or
 * footer, must still be present in the input, even if its value is null. Only properties with
 * defaults may be left out.
 */
@Serializable
data class TemplateJsonDataModel(
    val title: String?,
    val header: TopBarData,
    val groups: List<TemplateGroupItemJsonData>,
    val footer: FloatingActionJsonData?
) {

    @Serializable
    data class TopBarData(
        val title: String?,
        val tool: ToolsJsonData?
    ) {
        @Serializable
        sealed class ToolsJsonData {
            @Serializable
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

    @Serializable
    sealed class TemplateGroupItemJsonData {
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
