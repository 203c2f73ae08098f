/*
 * Builds the template model in a single pass. invoke resolves the theme once and hands it to
 * mapGroup for each group. mapGroup dispatches on the group kind, either to a private mapper here
 * or to one of the carousel, horizontal square and single-card mappers outside this class. The
 * private mappers all map items with mapNotNull, fill missing optional fields with PLACEHOLDER or
 * an empty string, and return null when no item survives, so the whole group drops out. Colour and
 * text size fields carry resource ids, not resolved values. Of the mappers here, only the tools
 * and horizontals ones read pixel sizes from the context.
 */
package com.elvalia.homepagetemplatelib.internal.mapper

import app.gallery.GalleryConfig
import app.homepage.template.HomePageTemplateMapper
import app.hometemplate.theme.ThemeColorMapper
import app.ui.floatingaction.FloatingActionDefaultsHolder
import background.WidgetsItemBackgroundMapper
import beforeafter.BeforeAfterDataMapper
import carousel.CarouselStateMapper
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTitle
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTool
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagetemplatelib.internal.mapper.topbar.TopBarMapper
import deeplink.ToolsDefaultsProvider
import home.template.mapper.HorizontalSquareMapper
import homepage.theme.TemplateThemeHelper

/**
 * Maps the parsed template JSON into the [HomePageTemplate] the loaders read. The theme ("light"
 * or "dark", dark when missing or unknown) picks the colours; groups and items that lack what they
 * need to show (media, a text, any item at all) are dropped, and unknown item kinds with them.
 */
internal class JsonDataToTemplateDataMapper(
    private val homePageBeforeAfterForegroundBackgroundData: BeforeAfterDataMapper,
    private val topBarMapper: TopBarMapper,
    private val templateThemeHelper: TemplateThemeHelper,
    private val galleryConfig: GalleryConfig,
    private val toolsDefaultsProvider: ToolsDefaultsProvider,
    private val carouselState: CarouselStateMapper,
    private val themeColorMapper: ThemeColorMapper,
    private val horizontalSquareMapper: HorizontalSquareMapper,
    private val floatingActionDefaultsProvider: FloatingActionDefaultsHolder,
    private val templateDefaultsProvider: HomePageTemplateMapper,
    private val widgetsItemBackground: WidgetsItemBackgroundMapper
) {

    /**
     * mapNotNull drops null results without reordering, so the groups that survive keep their JSON
     * order.
     */
    operator fun invoke(jsonData: TemplateJsonDataModel): HomePageTemplate {
        // Enum names are matched ignoring case, so "Light" and "LIGHT" both select LIGHT.
        // firstOrNull gives null only when no name matches, and the elvis then turns that into
        // DARK.
        val theme = TemplateTheme.values().firstOrNull { it.name.equals(jsonData.theme, ignoreCase = true) }
            ?: TemplateTheme.DARK

        // The container background and top bar are built for every template. templateItem is empty
        // if every group is dropped. floatingAction is null both when the JSON has none and when
        // its deeplink has no entry in the routes map.
        return HomePageTemplate(
            container = HomePageTemplate.HomePageTemplateContainer(
                backgroundColor = widgetsItemBackground.backgroundColor(theme)
            ),
            topBar = topBarMapper.createTopBar(jsonData.topBar, theme),
            templateItem = jsonData.groups.mapNotNull { mapGroup(it, theme) },
            floatingAction = jsonData.floatingAction?.let { floatingAction ->
                // A floating action shows only for a link that has a text of its own.
                floatingActionDefaultsProvider.floatingActionDefaults.routes[floatingAction.deeplink]?.let { textUri ->
                    HomePageTemplate.HomePageTemplateFloatingAction(
                        deeplink = floatingAction.deeplink,
                        textUri = textUri,
                        textColor = R.color.hpt_floating_action_text_color,
                        icon = R.drawable.hpt_floating_action_icon,
                        backgroundRes = R.drawable.hpt_floating_action_background
                    )
                }
            }
        )
    }

    /**
     * The else branch returns null for any group kind not listed, and invoke then drops it. The
     * banner kind becomes a gallery section. Because title is passed null data there, the
     * section's link is "none" and both of its texts are the gallery defaults' titleUri.
     */
    private fun mapGroup(group: TemplateGroupItemJsonData, theme: TemplateTheme): HomePageTemplate.HomePageTemplateGroup? =
        when (group) {
            is TemplateGroupItemJsonData.ToolsJsonData -> mapTools(group, theme)
            is TemplateGroupItemJsonData.CarouselJsonData -> carouselState.mapCarousel(
                group, theme, templateThemeHelper.context, homePageBeforeAfterForegroundBackgroundData
            )
            is TemplateGroupItemJsonData.FeaturesJsonData -> mapFeatures(group, theme)
            is TemplateGroupItemJsonData.HorizontalJsonData -> mapHorizontals(group, theme)
            is TemplateGroupItemJsonData.HorizontalSquareJsonData -> horizontalSquareMapper.mapHorizontalSquare(group, theme)
            is TemplateGroupItemJsonData.BannerJsonData -> HomePageTemplate.HomePageTemplateGallery(
                title = title(null, galleryConfig.galleryDefaults.titleUri, theme),
                itemPlaceHolder = galleryConfig.galleryDefaults.itemPlaceholder,
                backgroundColor = when (theme) {
                    // Kotlin accepts this when without an else only because it covers every
                    // TemplateTheme value. A new theme would make each of these theme expressions
                    // fail to compile until it gets a branch.
                    TemplateTheme.LIGHT -> R.color.hpt_gallery_background_color_light
                    TemplateTheme.DARK -> R.color.hpt_gallery_background_color
                },
                permissionTitleColor = when (theme) {
                    TemplateTheme.LIGHT -> R.color.hpt_gallery_permission_title_color_light
                    TemplateTheme.DARK -> R.color.hpt_gallery_permission_title_color
                }
            )
            is TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData ->
                HomePageTemplateMapper.createSingleCardTemplate(group, theme)
            is TemplateGroupItemJsonData.SingleCardItemWithMotionImagesJsonData -> mapSingleCardWithMotionImages(group, theme)
            else -> null
        }

    private fun mapTools(group: TemplateGroupItemJsonData.ToolsJsonData, theme: TemplateTheme): HomePageTemplateTool? {
        val toolsDefaults = toolsDefaultsProvider.toolsDefaults
        // The icon size is read once per group in pixels and used for both width and height, so
        // every tool icon is square.
        val iconSize = templateThemeHelper.context.resources.getDimensionPixelSize(R.dimen.hpt_tools_icon_size)
        val items = group.items.mapNotNull { item ->
            when (item) {
                is ToolsItemJsonData.Icon -> {
                    // A tool without its own icon or title takes the defaults of its link; one
                    // that has neither is dropped.
                    val iconUri = item.iconUri ?: toolsDefaults.getIconPath(item.deeplink)
                    // The defaults' getters return non-null strings, and the next line treats an
                    // empty string as "no default".
                    val textUri = item.titleUri ?: toolsDefaults.getTextIconPath(item.deeplink)
                    // An icon is required. For the title, either textUri or a non-empty
                    // titleDefaultUri is enough. For example, iconUri "a", textUri "" and
                    // titleDefaultUri "b" keeps the tool with an empty textUri, while the same
                    // item with titleDefaultUri null or "" is dropped.
                    if (iconUri.isEmpty() || (textUri.isEmpty() && item.titleDefaultUri.isNullOrEmpty())) {
                        null
                    } else {
                        // placeholderIconUri falls back to PLACEHOLDER. The badge is built only
                        // when hasBadge is exactly true, so null and false both mean no badge.
                        HomePageTemplateTool.Item.Icon(
                            deeplink = item.deeplink,
                            iconUri = iconUri,
                            placeholderIconUri = item.placeholderIconUri ?: PLACEHOLDER,
                            iconWidth = iconSize,
                            iconHeight = iconSize,
                            badge = if (item.hasBadge == true) HomePageTemplateTool.Badge(
                                backgroundColor = R.color.hpt_tools_badge_background_color,
                                textColor = R.color.hpt_tools_badge_text_color,
                                textSize = R.dimen.hpt_badge_text_size
                            ) else null,
                            textUri = textUri,
                            textDefaultUri = item.titleDefaultUri.orEmpty(),
                            textColor = when (theme) {
                                // Only the text colour depends on the theme; the badge colours and
                                // both text sizes are the same in light and dark.
                                TemplateTheme.LIGHT -> R.color.hpt_tools_text_color_light
                                TemplateTheme.DARK -> R.color.hpt_tools_text_color
                            },
                            textSize = R.dimen.hpt_tools_text_size
                        )
                    }
                }
                else -> null
            }
        }
        // Items of any kind other than Icon were already mapped to null, so a group of only such
        // items also returns null here.
        return if (items.isEmpty()) null else HomePageTemplateTool(items = items)
    }

    /**
     * Static and animated items need mediaUri, before-after items need both images, and any other
     * item kind is dropped. Missing titles become empty strings rather than null.
     */
    private fun mapFeatures(group: TemplateGroupItemJsonData.FeaturesJsonData, theme: TemplateTheme): HomePageTemplateFeature? {
        val items = group.items.mapNotNull { item ->
            when (item) {
                is FeaturesItemJsonData.StaticImage -> item.mediaUri?.let {
                    HomePageTemplateFeature.Item.StaticImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        featureBadge(item.hasBadge), it, item.placeholderMediaUri ?: PLACEHOLDER
                    )
                }
                is FeaturesItemJsonData.AnimatedImage -> item.mediaUri?.let {
                    HomePageTemplateFeature.Item.AnimatedImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        featureBadge(item.hasBadge), it, item.placeholderMediaUri ?: PLACEHOLDER
                    )
                }
                is FeaturesItemJsonData.BeforeAfterImage -> {
                    val before = item.mediaUriBefore
                    val after = item.mediaUriAfter
                    // Both images are copied into locals so the null check smart-casts them to
                    // non-null for the constructor.
                    if (before == null || after == null) null else HomePageTemplateFeature.Item.BeforeAfterImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        featureBadge(item.hasBadge), item.placeholderMediaUri ?: PLACEHOLDER, before, after,
                        homePageBeforeAfterForegroundBackgroundData.animationType(item.animationType)
                    )
                }
                else -> null
            }
        }
        // Features get no default title text: with group.title null, title returns "" for both
        // texts and the link "none".
        return if (items.isEmpty()) null else HomePageTemplateFeature(
            title = title(group.title, "", theme),
            items = items
        )
    }

    /**
     * Uses the same badge resources as the tools badge but builds the features model's own Badge
     * type; null or false gives no badge.
     */
    private fun featureBadge(hasBadge: Boolean?) = if (hasBadge == true) HomePageTemplateFeature.Badge(
        backgroundColor = R.color.hpt_tools_badge_background_color,
        textColor = R.color.hpt_tools_badge_text_color,
        textSize = R.dimen.hpt_badge_text_size
    ) else null

    private fun mapHorizontals(group: TemplateGroupItemJsonData.HorizontalJsonData, theme: TemplateTheme): HomePageTemplateHorizontal? {
        val resources = templateThemeHelper.context.resources
        // Width and height are read once per group and shared by every item, so all horizontals
        // items get the same pixel size.
        val width = resources.getDimensionPixelSize(R.dimen.hpt_horizontals_item_width)
        val height = resources.getDimensionPixelSize(R.dimen.hpt_horizontals_item_height)
        // A local badge builder with the same resources as featureBadge, returning the horizontals
        // Badge type instead.
        val badge: (Boolean?) -> HomePageTemplateHorizontal.Badge? = { hasBadge ->
            if (hasBadge == true) HomePageTemplateHorizontal.Badge(
                backgroundColor = R.color.hpt_tools_badge_background_color,
                textColor = R.color.hpt_tools_badge_text_color,
                textSize = R.dimen.hpt_badge_text_size
            ) else null
        }
        val items = group.items.mapNotNull { item ->
            when (item) {
                is HorizontalItemJsonData.StaticImage -> item.mediaUri?.let {
                    HomePageTemplateHorizontal.Item.StaticImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        badge(item.hasBadge), width, height, it, item.placeholderMediaUri ?: PLACEHOLDER
                    )
                }
                is HorizontalItemJsonData.AnimatedImageJsonData -> item.mediaUri?.let {
                    HomePageTemplateHorizontal.Item.AnimatedImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        badge(item.hasBadge), width, height, it, item.placeholderMediaUri ?: PLACEHOLDER
                    )
                }
                is HorizontalItemJsonData.BeforeAfterImageJsonData -> {
                    val before = item.mediaUriBefore
                    val after = item.mediaUriAfter
                    // The argument order here puts the placeholder before the two images, as in
                    // the features before-after item, and unlike the static and animated items,
                    // where the media comes first.
                    if (before == null || after == null) null else HomePageTemplateHorizontal.Item.BeforeAfterImage(
                        item.deeplink, item.titleUri.orEmpty(), item.titleDefaultUri.orEmpty(),
                        badge(item.hasBadge), width, height, item.placeholderMediaUri ?: PLACEHOLDER, before, after,
                        homePageBeforeAfterForegroundBackgroundData.animationType(item.animationType)
                    )
                }
                else -> null
            }
        }
        // Unlike title(), this title takes its colour from ThemeColorMapper. With no title in the
        // JSON it has empty texts and the link "none".
        return if (items.isEmpty()) null else HomePageTemplateHorizontal(
            title = HomePageTemplateTitle(
                deeplink = group.title?.deeplink ?: "none",
                textUri = group.title?.textUri.orEmpty(),
                textDefaultUri = group.title?.textDefaultUri.orEmpty(),
                textColor = ThemeColorMapper.getTitleTextColor(theme),
                textSize = R.dimen.hpt_title_text_size
            ),
            items = items
        )
    }

    private fun mapSingleCardWithMotionImages(
        group: TemplateGroupItemJsonData.SingleCardItemWithMotionImagesJsonData,
        theme: TemplateTheme
    ): HomePageTemplate.HomePageTemplateSingleCardWithMotionImages? {
        // All five images are needed for the motion; a card that lacks one is dropped.
        val background = group.backgroundMediaUri ?: return null
        // Each elvis returns from the whole function, so the checks stop at the first missing
        // image.
        val before = group.beforeMediaUri ?: return null
        val afterOne = group.afterOneMediaUri ?: return null
        val afterTwo = group.afterTwoMediaUri ?: return null
        val afterThree = group.afterThreeMediaUri ?: return null
        // The texts, unlike the images, are optional: any that is missing becomes an empty string,
        // so the card still shows.
        return HomePageTemplate.HomePageTemplateSingleCardWithMotionImages(
            deeplink = group.deeplink,
            backgroundColor = when (theme) {
                TemplateTheme.LIGHT -> R.color.hpt_single_card_background_color_light
                TemplateTheme.DARK -> R.color.hpt_single_card_background_color
            },
            backgroundMediaUri = background,
            beforeMediaUri = before,
            afterOneMediaUri = afterOne,
            afterTwoMediaUri = afterTwo,
            afterThreeMediaUri = afterThree,
            titleUri = group.titleTextUri.orEmpty(),
            titleDefaultUri = group.titleTextDefaultUri.orEmpty(),
            subtitleUri = group.subtitleTextUri.orEmpty(),
            subtitleDefaultUri = group.subtitleTextDefaultUri.orEmpty(),
            ctaTextUri = group.ctaTextUri.orEmpty(),
            ctaTextDefaultUri = group.ctaTextDefaultUri.orEmpty(),
            textColor = when (theme) {
                TemplateTheme.LIGHT -> R.color.hpt_single_card_text_color_light
                TemplateTheme.DARK -> R.color.hpt_single_card_text_color
            },
            titleTextSize = R.dimen.hpt_single_card_title_text_size,
            subtitleTextSize = R.dimen.hpt_single_card_subtitle_text_size
        )
    }

    /** A section title; with no title in the JSON it shows the given default text and links nowhere. */
    private fun title(data: TemplateJsonDataModel.TitleJsonData?, defaultUri: String, theme: TemplateTheme) =
        HomePageTemplateTitle(
            deeplink = data?.deeplink ?: "none",
            textUri = data?.textUri ?: defaultUri,
            textDefaultUri = data?.textDefaultUri ?: defaultUri,
            textColor = when (theme) {
                // The colour follows the theme, while the text size is the same for both themes.
                TemplateTheme.LIGHT -> R.color.hpt_title_text_color_light
                TemplateTheme.DARK -> R.color.hpt_title_text_color
            },
            textSize = R.dimen.hpt_title_text_size
        )

    private companion object {
        // Used wherever an item gives no placeholder URI of its own: for tool icons and for
        // features and horizontals media.
        const val PLACEHOLDER = "res://hpt_media_placeholder"
    }
}
