package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import com.elvalia.homepagetemplatelib.R
import app.resource2.Counter
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader.StaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Loads the initial state of the horizontal widget and the content of its items.
 * This class also maps the media and text sources to renderable states.
 *
 * @param widgetIDGenerator The generator for unique widget IDs.
 * @param staticMediaItemLoader The loader for static media items.
 * @param animatedMediaItemLoader The loader for animated media items.
 * @param beforeAfterMediaItemLoader The loader for before-after media items.
 * @param mediaStateResolver The resolver for media sources.
 * @param textStateResolver The resolver for text sources.
 */
internal class HorizontalStateLoader(
    private val widgetIDGenerator: Counter,
    private val staticMediaItemLoader: StaticMediaItemContentLoader,
    private val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    private val mediaStateResolver: MediaSourceResolver,
    private val textStateResolver: TextSourceResolver,
) {

    /**
     * Loads the initial state of the horizontal widget.
     * It maps each item from the template to its corresponding UI state.
     *
     * @param horizontal The template data for the horizontal widget.
     * @return The initial state of the widget, or null if there is no template data.
     */
    suspend fun loadInitialState(
        horizontal: HomePageTemplate.HomePageTemplateHorizontal?
    ): WidgetItem.HorizontalWidget? {

        // A null template gives a null widget. Items whose sources cannot be resolved are dropped
        // by mapNotNull.
        return horizontal?.let {
            // Items are mapped before the widget id is generated.
            WidgetItem.HorizontalWidget(
                state = HorizontalState(
                    items = it.items.mapNotNull { horizontalItem ->
                        map(horizontalItem)
                    }
                ),
                widgetId = widgetIDGenerator.increment(),
                enabled = true
            )
        }

    }

    /**
     * Loads the content of a horizontal widget.
     * This function combines the content loaders for each item into a single flow.
     *
     * @param horizontalWidget The initial state of the widget.
     * @return A flow that emits the full content of the widget as it loads.
     */
    suspend fun loadWidgetContent(horizontalWidget: WidgetItem.HorizontalWidget): Flow<WidgetItem.HorizontalWidget> {

        // There is one content flow per item, in the same order as the items. The when needs no
        // else branch because it covers every item type handled here.
        val contentFlows = horizontalWidget.state.items.map { item ->

            when (item) {
                is HorizontalState.HorizontalItem.AnimatedImageItem -> animatedMediaItemLoader.loadItem(
                    item
                )

                is HorizontalState.HorizontalItem.StaticImageItem -> staticMediaItemLoader.loadItem(
                    item
                )

                is HorizontalState.HorizontalItem.BeforeAfterImageItem -> beforeAfterMediaItemLoader.loadItem(
                    item
                )
            }
        }

        // This list is created once, outside the transform, so changes persist across emissions.
        // Each emission overwrites only the entries whose ids it carries, and disabled items stay
        // here even when filtered out of the emitted state.
        val mutableHorizontalItems = horizontalWidget.state.items.toMutableList()
        // With no items combine would end without emitting, and the page waits for every widget.
        if (contentFlows.isEmpty()) return flowOf(horizontalWidget.copy(enabled = false))

        // The first emission waits until every content flow has emitted at least once. After that,
        // any single flow emitting re-runs the transform with the latest value from each flow.
        return combine(
            flows = contentFlows,
            transform = { newItems ->

                newItems.forEach { newItem ->
                    val index = mutableHorizontalItems.indexOfFirst { it.id == newItem.id }
                    // Each loader must emit an item with the same id as the item it was given. The
                    // id lookup assumes this, and indexOfFirst returns -1 when no item matches.
                    mutableHorizontalItems[index] = newItem
                }

                WidgetItem.HorizontalWidget(
                    widgetId = horizontalWidget.widgetId,
                    enabled = mutableHorizontalItems.any { it.enabled },
                    state = HorizontalState(
                        items = mutableHorizontalItems.filter { it.enabled }
                    )
                )
            }
        )
    }

    /**
     * Maps a single template item to its corresponding UI state.
     * This function resolves all the media and text sources for the item.
     *
     * @param item The template item to map.
     * @return The mapped UI state of the item, or null if a source could not be resolved.
     */
    private suspend fun map(item: HomePageTemplate.HomePageTemplateHorizontal.Item): HorizontalState.HorizontalItem? {

        // Each branch builds a fresh item with enabled = true. Content loaders may later replace
        // it with a disabled copy.
        return when (item) {

            is HomePageTemplate.HomePageTemplateHorizontal.Item.AnimatedImage -> {

                // Any media source that fails to resolve drops the whole item. This return comes
                // before the id is taken, so dropped items never advance the counter.
                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                // The title falls back to titleDefaultUri. If neither source resolves, the item is
                // dropped.
                val titleMediaState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                // The id is taken only after every source has resolved, so ids follow the order of
                // the items that are kept.
                HorizontalState.HorizontalItem.AnimatedImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontals_item_background_color,
                    textColor = R.color.hpt_horizontals_title_text_color,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderState,
                    textState = titleMediaState,
                    badge = item.badge?.let {
                        // The badge is optional. A null template badge gives a null badge.
                        HorizontalState.Badge(R.string.hpt_tools_badge_text, it.textColor, R.drawable.hpt_tools_badge_background)
                    }

                )

            }

            is HomePageTemplate.HomePageTemplateHorizontal.Item.StaticImage -> {

                val mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null
                val placeholderState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val titleMediaState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                HorizontalState.HorizontalItem.StaticImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontals_item_background_color,
                    textColor = R.color.hpt_horizontals_title_text_color,
                    mediaState = mediaState,
                    placeholderMediaState = placeholderState,
                    textState = titleMediaState,
                    badge = item.badge?.let {
                        HorizontalState.Badge(R.string.hpt_tools_badge_text, it.textColor, R.drawable.hpt_tools_badge_background)
                    }
                )

            }

            is HomePageTemplate.HomePageTemplateHorizontal.Item.BeforeAfterImage -> {

                // Sources are resolved in order, and the first failure returns null without
                // resolving the rest.
                val placeholderState = mediaStateResolver.resolve(item.placeholderMediaUri) ?: return null
                val beforeState = mediaStateResolver.resolve(item.mediaUriBefore) ?: return null
                val afterState = mediaStateResolver.resolve(item.mediaUriAfter) ?: return null
                val titleMediaState = textStateResolver.resolve(item.titleUri)
                    ?: textStateResolver.resolve(item.titleDefaultUri) ?: return null

                HorizontalState.HorizontalItem.BeforeAfterImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontals_item_background_color,
                    textColor = R.color.hpt_horizontals_title_text_color,
                    placeholderMediaState = placeholderState,
                    mediaStateBefore = beforeState,
                    mediaStateAfter = afterState,
                    textState = titleMediaState,
                    animationType = item.animationType,
                    badge = item.badge?.let {
                        HorizontalState.Badge(R.string.hpt_tools_badge_text, it.textColor, R.drawable.hpt_tools_badge_background)
                    }
                )

            }

        }

    }

}
