/*
 * Turns a template feature's items into feature widgets and then loads each widget's content.
 * loadInitialState calls map on every item, drops items that return null, and wraps the rest in
 * enabled widgets. loadWidgetContent is called later with one of those widgets and sends its state
 * to the loader for that state's kind. The widget id counter is shared by map and
 * loadInitialState, so the order of these calls decides which numbers each item gets.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import com.elvalia.homepagetemplatelib.R
import app.resource2.Counter
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader
import kotlinx.coroutines.flow.map

/**
 * Holds one content loader per feature state kind, plus the resolvers that map turns media and
 * title URIs with.
 */
internal class FeatureStateLoader(
    private val widgetIDGenerator: Counter,
    private val animatedImageLoader: FeatureStateAnimatedImageContentLoader,
    private val staticImageLoader: FeatureStateStaticImageContentLoader,
    private val beforeAfterImageContentLoader: FeatureStateBeforeAfterImageContentLoader,
    private val mediaStateResolver: MediaSourceResolver,
    private val textStateResolver: TextSourceResolver
) {

    /**
     * Item order is kept. Each kept item takes two counter values, one for the state id inside map
     * and one for the widget id here. Items that map drops take none. With three items where the
     * second has no media, two widgets come out.
     */
    suspend fun loadInitialState(feature: HomePageTemplateFeature): List<WidgetItem> =
        feature.items.mapNotNull { map(it) }.map { state ->
            WidgetItem.FeatureWidget(
                widgetId = widgetIDGenerator.increment(),
                enabled = true,
                state = state
            )
        }

    /**
     * Each state the chosen loader gives back is rewrapped with this widget's id, so the widget
     * stays the same one while enabled now comes from the loaded state. As a value, this when must
     * cover every FeatureState subtype, so a new subtype needs a branch here.
     */
    suspend fun loadWidgetContent(widget: WidgetItem.FeatureWidget) =
        when (val state = widget.state) {
            is FeatureState.AnimatedImage -> animatedImageLoader.loadItem(state)
            is FeatureState.StaticImage -> staticImageLoader.loadItem(state)
            is FeatureState.BeforeAfterImage -> beforeAfterImageContentLoader.loadItem(state)
        }.map { state ->
            WidgetItem.FeatureWidget(
                widgetId = widget.widgetId,
                enabled = state.enabled,
                state = state
            )
        }

    // Media and title are resolved first, so a widget id is only taken for items that can be shown.
    suspend fun map(item: HomePageTemplateFeature.Item): FeatureState? {
        // Each return null inside the constructor arguments leaves map at once, so the item yields
        // no state.
        return when (item) {

            is HomePageTemplateFeature.Item.AnimatedImage -> {
                // Needs both media and a title; the title falls back to titleDefaultUri when
                // titleUri doesn't resolve. A badge is built only when the item has one: its text
                // and background are fixed resources, and only textColor comes from the item.
                FeatureState.AnimatedImage(
                    mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(R.string.hpt_tools_badge_text, badge.textColor, R.drawable.hpt_tools_badge_background) },
                )
            }

            is HomePageTemplateFeature.Item.StaticImage -> {
                // Uses the same rules as the animated case: both media are required, the title has
                // the same fallback, and the badge is built the same way.
                FeatureState.StaticImage(
                    mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(R.string.hpt_tools_badge_text, badge.textColor, R.drawable.hpt_tools_badge_background) },
                )
            }

            is HomePageTemplateFeature.Item.BeforeAfterImage -> {
                // Needs three resolved media, with the placeholder checked first, and passes the
                // item's animationType through unchanged.
                FeatureState.BeforeAfterImage(
                    placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    mediaStateBefore = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null,
                    mediaStateAfter = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null,
                    textState = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(R.string.hpt_tools_badge_text, badge.textColor, R.drawable.hpt_tools_badge_background) },
                    animationType = item.animationType
                )
            }

        }
    }

}
