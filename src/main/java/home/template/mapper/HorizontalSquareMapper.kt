/*
 * Turns horizontal-square JSON from the home page template into a UI model, or into null. An item
 * is kept only if its deeplink lacks the poster URI and its media URIs are present; other item
 * kinds are dropped. All kept items share one height read from a dimension resource, which also
 * sets the section style. The theme picks dark or light color constants for the title, and
 * themeBackgroundColor does the same for the item background.
 */
package home.template.mapper

import android.content.Context
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateHorizontalSquare
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTitle
import com.elvalia.homepagetemplatelib.HomePageTemplateColors
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType

internal class HorizontalSquareMapper(
    private val appContext: Context,
    private val horizontalSquareItemsDefaults: DeepLinkChecker
) {
    fun themeBackgroundColor(theme: TemplateTheme) = when (theme) {
        TemplateTheme.DARK -> HomePageTemplateColors.hpt_horizontal_square_item_background_color
        TemplateTheme.LIGHT -> HomePageTemplateColors.hpt_horizontal_square_item_background_color_light
    }

    fun mapHorizontalSquare(data: HorizontalSquareJsonData?, theme: TemplateTheme):
            HomePageTemplateHorizontalSquare? {
        // A missing section maps to null, the same result as a section whose items are all
        // filtered out.
        data ?: return null
        // Read once per call and shared by every item and the style, so all squares have the same
        // pixel height.
        val heightInPixel = appContext.resources.getDimensionPixelSize(DimenIds.hpt_horizontal_square_height)

        // mapNotNull keeps the source order and drops each item that a branch rejects with null.
        val items = data.items.mapNotNull {
            when (it) {
                is HorizontalSquareItemJsonData.AnimatedImage -> {
                    val deeplink = it.deeplink
                    val mediaUri = it.mediaUri

                    // A deeplink containing DeepLinks.POSTER.uri drops the item, and so does a
                    // null mediaUri.
                    if (horizontalSquareItemsDefaults.isNotPosterLink(deeplink) && mediaUri != null) {
                        HomePageTemplateHorizontalSquare.Item.AnimatedImage(
                            deeplink = deeplink,
                            heightInPixel = heightInPixel,
                            mediaUri = mediaUri,
                            placeholderMediaUri = it.placeholderMediaUri ?: "res://hpt_media_placeholder"
                        )
                    } else null
                }
                is HorizontalSquareItemJsonData.StaticImage -> {
                    val deeplink = it.deeplink
                    val mediaUri = it.mediaUri

                    if (horizontalSquareItemsDefaults.isNotPosterLink(deeplink) && mediaUri != null) {
                        HomePageTemplateHorizontalSquare.Item.StaticImage(
                            deeplink = deeplink,
                            heightInPixel = heightInPixel,
                            mediaUri = mediaUri,
                            placeholderMediaUri = it.placeholderMediaUri ?: "res://hpt_media_placeholder"
                        )
                    } else null
                }
                is HorizontalSquareItemJsonData.BeforeAfterImage -> {
                    // Null URIs become empty strings, so one isNotEmpty check rejects both cases;
                    // unlike the branches above, empty strings are rejected too.
                    val mediaUri = it.mediaUriBefore ?: ""
                    val mediaUriAfter = it.mediaUriAfter ?: ""
                    val fallbackUri = it.placeholderMediaUri ?: "res://hpt_media_placeholder"

                    // An empty placeholder from the JSON rejects this item, whereas the image
                    // branches would accept it. An animationType naming no
                    // BeforeAfterAnimationType falls back to FADE_IN_FADE_OUT.
                    if (horizontalSquareItemsDefaults.isNotPosterLink(it.deeplink) &&
                        mediaUri.isNotEmpty() && mediaUriAfter.isNotEmpty() && fallbackUri.isNotEmpty()
                    ) HomePageTemplateHorizontalSquare.Item.BeforeAfterImage(
                        deeplink = it.deeplink,
                        heightInPixel = heightInPixel,
                        placeholderMediaUri = fallbackUri,
                        mediaUriBefore = mediaUri,
                        mediaUriAfter = mediaUriAfter,
                        animationType = BeforeAfterAnimationType.values().firstOrNull { type -> type.typeName == it.animationType }
                            ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                    ) else null
                }
                else -> null
            }
        }

        // An empty item list hides the whole section. Missing title fields default to the deeplink
        // "none" and to empty text URIs.
        return if (items.isEmpty()) null else HomePageTemplateHorizontalSquare(
            title = HomePageTemplateTitle(
                textColor = when (theme) {
                    TemplateTheme.DARK -> HomePageTemplateColors.hpt_horizontal_square_title_text_color
                    TemplateTheme.LIGHT -> HomePageTemplateColors.hpt_horizontal_square_title_text_color_light
                },
                textSize = DimenIds.hpt_horizontal_square_title_text_size,
                deeplink = data.title?.deeplink ?: "none",
                textUri = data.title?.textUri ?: "",
                textDefaultUri = data.title?.textDefaultUri ?: ""
            ),
            items = items,
            style = HomePageTemplateHorizontalSquare.Style(
                horizontalSquareHeightInPixel = heightInPixel
            )
        )
    }
}
