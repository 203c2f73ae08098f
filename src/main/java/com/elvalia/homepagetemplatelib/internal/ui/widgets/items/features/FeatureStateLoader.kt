package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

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
 * Builds feature widgets from template items and later loads their content. A widget's id is kept
 * when its content is reloaded.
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
     * Each shown item takes two ids: one inside map for its state, then one for the widget. All
     * state ids are taken before any widget id. With two items, the states take the first two
     * increments and the widgets take the next two. Items that resolve to null take none.
     */
    suspend fun loadInitialState(feature: HomePageTemplateFeature): List<WidgetItem> =
        feature.items.mapNotNull { map(it) }.map { state ->
            WidgetItem.FeatureWidget(
                widgetId = widgetIDGenerator.increment(),
                preserveAspectRatio = true,
                state = state
            )
        }

    /**
     * Every emission is rewrapped with the same widgetId, and preserveAspectRatio comes from the
     * loaded state instead of staying true. The when is an expression, so a new FeatureState
     * subtype will not compile without a branch here.
     */
    suspend fun loadWidgetContent(widget: WidgetItem.FeatureWidget) =
        when (val state = widget.state) {
            is FeatureState.AnimatedImage -> animatedImageLoader.loadItem(state)
            is FeatureState.StaticImage -> staticImageLoader.loadItem(state)
            is FeatureState.BeforeAfterImage -> beforeAfterImageContentLoader.loadItem(state)
        }.map { state ->
            WidgetItem.FeatureWidget(
                widgetId = widget.widgetId,
                preserveAspectRatio = state.preserveAspectRatio,
                state = state
            )
        }

    // Media and title are resolved first, so a widget id is only taken for items that can be shown.
    suspend fun map(item: HomePageTemplateFeature.Item): FeatureState? =
        when (item) {

            is HomePageTemplateFeature.Item.AnimatedImage -> {
                // The title falls back to titleDefaultUri. The item is dropped only if both titles
                // fail or any media fails. A missing badge stays null.
                FeatureState.AnimatedImage(
                    image = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderImage = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    title = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    widgetId = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    preserveAspectRatio = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(badge.backgroundColor, badge.textColor, badge.textSize) },
                )
            }

            is HomePageTemplateFeature.Item.StaticImage -> {
                FeatureState.StaticImage(
                    image = mediaStateResolver.resolve(item.mediaUri) ?: return null,
                    placeholderImage = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    title = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    widgetId = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    preserveAspectRatio = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(badge.backgroundColor, badge.textColor, badge.textSize) },
                )
            }

            is HomePageTemplateFeature.Item.BeforeAfterImage -> {
                // All three media must resolve. Any one failing drops the whole item.
                FeatureState.BeforeAfterImage(
                    placeholderImage = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null,
                    imageBefore = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null,
                    imageAfter = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null,
                    title = textStateResolver.resolve(item.titleUri) ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null,
                    widgetId = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    preserveAspectRatio = true,
                    badge = item.badge?.let { badge -> FeatureState.Badge(badge.backgroundColor, badge.textColor, badge.textSize) },
                    animationType = item.animationType
                )
            }

        }

}
