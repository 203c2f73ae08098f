/*
 * Turns one carousel group of the template JSON into the home page's carousel model, or into null.
 * Colour and size resource ids are chosen once per call, the background by theme, and the same ids
 * are passed to every item. Each JSON item kind maps to its own model kind, an ad item keeps only
 * its deeplink, and unknown kinds are dropped. The carousel's pixel height and indicator size are
 * read through the given context.
 */
package carousel

import android.content.Context
import beforeafter.BeforeAfterDataMapper
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme

/**
 * Maps a carousel group of the template JSON. Items without their media are dropped, and so is a
 * carousel left with no items; missing texts become empty and a missing placeholder the bundled one.
 */
class CarouselStateMapper {

    /**
     * beforeAfterDataMapper is used only to convert a before/after item's animation type, and
     * context only to read the two style dimensions.
     */
    fun mapCarousel(
        data: CarouselJsonData,
        theme: TemplateTheme,
        context: Context,
        beforeAfterDataMapper: BeforeAfterDataMapper
    ): HomePageTemplateCarousel? {
        // The when has no else branch because it lists both themes, so adding a TemplateTheme
        // value stops this from compiling until that value is given a colour.
        val backgroundColor = when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_carousel_background_color_light
            TemplateTheme.DARK -> R.color.hpt_carousel_background_color
        }
        // These hold resource ids rather than resolved colours or sizes, and they are the same for
        // both themes.
        val textColor = R.color.hpt_carousel_text_color
        val ctaTextColor = R.color.hpt_carousel_cta_text_color
        val iconColor = R.color.hpt_carousel_icon_color
        val titleTextSize = R.dimen.hpt_carousel_title_text_size
        val subtitleTextSize = R.dimen.hpt_carousel_subtitle_text_size
        val ctaTextSize = R.dimen.hpt_carousel_cta_text_size

        // A null items list gives an empty list and therefore a null carousel. mapNotNull drops
        // every branch that yields null and keeps the JSON order of the rest. For example, items
        // [static with media, animated without media, ad] become [StaticMedia, NativeAd].
        val items = data.items.orEmpty().mapNotNull { item ->
            when (item) {
                is CarouselItemJsonData.StaticImageItemJsonData -> item.mediaUri?.let { mediaUri ->
                    HomePageTemplateCarousel.Item.StaticMedia(
                        item.deeplink, mediaUri, item.placeholderUri ?: PLACEHOLDER,
                        item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        item.subtitleUri.orEmpty(), item.subtitleDefaultUri.orEmpty(),
                        item.ctaTextUri.orEmpty(), item.ctaTextDefaultUri.orEmpty(),
                        textColor, titleTextSize, subtitleTextSize, ctaTextColor, ctaTextSize,
                        backgroundColor, iconColor
                    )
                }
                is CarouselItemJsonData.AnimatedImage -> item.mediaUri?.let { mediaUri ->
                    HomePageTemplateCarousel.Item.AnimatedMedia(
                        item.deeplink, mediaUri, item.placeholderUri ?: PLACEHOLDER,
                        item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        item.subtitleUri.orEmpty(), item.subtitleDefaultUri.orEmpty(),
                        item.ctaTextUri.orEmpty(), item.ctaTextDefaultUri.orEmpty(),
                        textColor, titleTextSize, subtitleTextSize, ctaTextColor, ctaTextSize,
                        backgroundColor, iconColor
                    )
                }
                is CarouselItemJsonData.CrossPromo -> item.mediaUri?.let { mediaUri ->
                    HomePageTemplateCarousel.Item.CrossPromo(
                        item.deeplink, mediaUri, item.placeholderUri ?: PLACEHOLDER,
                        item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        item.subtitleUri.orEmpty(), item.subtitleDefaultUri.orEmpty(),
                        item.ctaTextUri.orEmpty(), item.ctaTextDefaultUri.orEmpty(),
                        textColor, titleTextSize, subtitleTextSize, ctaTextColor, ctaTextSize,
                        backgroundColor, iconColor
                    )
                }
                is CarouselItemJsonData.BeforeAfterImage -> {
                    // Reading the uris into locals lets the null check smart-cast both of them.
                    // This kind takes its placeholder from placeholderMediaUri, not
                    // placeholderUri.
                    val before = item.mediaUriBefore
                    val after = item.mediaUriAfter
                    // The item is kept only when both uris are present. For example, a before uri
                    // with a null after uri gives null, so the item is dropped like one without
                    // media.
                    if (before == null || after == null) null else HomePageTemplateCarousel.Item.BeforeAfterMedia(
                        item.deeplink, before, item.placeholderMediaUri ?: PLACEHOLDER, after,
                        beforeAfterDataMapper.animationType(item.animationType),
                        item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        item.subtitleUri.orEmpty(), item.subtitleDefaultUri.orEmpty(),
                        item.ctaTextUri.orEmpty(), item.ctaTextDefaultUri.orEmpty(),
                        textColor, titleTextSize, subtitleTextSize, ctaTextColor, ctaTextSize,
                        backgroundColor, iconColor
                    )
                }
                is CarouselItemJsonData.AdsJsonData -> HomePageTemplateCarousel.Item.NativeAd(item.deeplink)
                else -> null
            }
        }

        // getDimensionPixelSize rounds both dimensions to whole pixels. They are read only when at
        // least one item survives the mapping.
        return if (items.isEmpty()) null else HomePageTemplateCarousel(
            items = items,
            style = HomePageTemplateCarousel.Style(
                carouselHeightInPixel = context.resources.getDimensionPixelSize(R.dimen.hpt_carousel_height),
                indicatorSizeInPixel = context.resources.getDimensionPixelSize(R.dimen.hpt_carousel_indicator_size)
            )
        )
    }

    private companion object {
        /**
         * A resource-scheme uri shared by all four media kinds, and used whenever the item's own
         * placeholder field is null.
         */
        const val PLACEHOLDER = "res://hpt_media_placeholder"
    }
}
