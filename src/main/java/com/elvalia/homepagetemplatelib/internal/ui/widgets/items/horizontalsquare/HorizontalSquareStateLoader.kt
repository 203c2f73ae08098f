/*
 * Turns a horizontal-square template section into a widget item and then streams its loaded
 * content. loadInitialState maps each template item to a typed state item and drops items whose
 * media cannot be resolved. loadWidgetContent then sends each item to the loader for its type and
 * combines their flows into one widget flow. The widget id from the first step is kept in the
 * second, and updated items are put back in place by their own ids. Widget and item ids are drawn
 * from the same counter.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateAnimatedMediaItemContentLoader as AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateBeforeAfterMediaItemContentLoader as BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateStaticMediaItemContentLoader as StaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import app.resource2.Counter
import app.resource2.MediaSourceResolver

internal class HorizontalSquareStateLoader(
    private val widgetIDGenerator: Counter,
    private val staticMediaItemLoader: StaticMediaItemContentLoader,
    private val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    private val mediaStateResolver: MediaSourceResolver
) {

    suspend fun loadInitialState(
        horizontalSquareWidgetItem: HomePageTemplate.HomePageTemplateHorizontalSquare?
    ): WidgetItem.HorizontalSquareWidget? {
        // A missing template section yields no widget at all, not an empty one.
        if (horizontalSquareWidgetItem == null) {
            return null
        }

        // Items keep template order, and those that map rejects are skipped, so the list can be
        // shorter or empty. For example, three template items where one placeholder fails to
        // resolve give two items.
        val items = buildList {
            horizontalSquareWidgetItem.items.forEach { item ->
                val horizontalSquareItem = map(item)

                if (horizontalSquareItem != null) {
                    add(horizontalSquareItem)
                }
            }
        }

        // The widget id is drawn after every item id. The widget starts enabled even with no
        // items; loadWidgetContent is where an empty widget becomes disabled.
        return WidgetItem.HorizontalSquareWidget(
            widgetId = widgetIDGenerator.increment(),
            enabled = true,
            state = HorizontalSquareState(
                items = items
            )
        )
    }

    suspend fun loadWidgetContent(
        horizontalSquareWidget: WidgetItem.HorizontalSquareWidget
    ): Flow<WidgetItem.HorizontalSquareWidget> {
        val items = horizontalSquareWidget.state.items
        // There is one content flow per item, in item order. The when is exhaustive over the three
        // item types, so a new item type must get a branch here.
        val flows = items.map {
            when (it) {
                is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> {
                    animatedMediaItemLoader.loadItem(it)
                }
                is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> {
                    staticMediaItemLoader.loadItem(it)
                }
                is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> {
                    beforeAfterMediaItemLoader.loadItem(it)
                }
            }
        }

        // The mutable copy is created once per call and captured by the combine lambda. It keeps
        // the latest version of every item between emissions, so an update from one loader does
        // not undo earlier updates from the others.
        val mutableHorizontalSquareItems = items.toMutableList()
        // With no items there is nothing to combine, so a single disabled widget holding the empty
        // list is emitted instead.
        if (flows.isEmpty()) {
            return flowOf(
                WidgetItem.HorizontalSquareWidget(
                    widgetId = horizontalSquareWidget.widgetId,
                    enabled = false,
                    state = HorizontalSquareState(items = items)
                )
            )
        }
        // Replaces each updated item by id; only enabled items are shown
        return combine(flows) { newItems ->
            newItems.forEach {
                // Each emitted item is matched to its slot by id rather than by position, so the
                // loaders must keep the id of the item they were given.
                val currentItemIndex = mutableHorizontalSquareItems.indexOfFirst { currentItem ->
                    currentItem.id == it.id
                }

                mutableHorizontalSquareItems[currentItemIndex] = it
            }

            // Disabled items are left out of the state, but the widget stays enabled while any
            // item is enabled. For example, three items with one disabled show two and keep the
            // widget enabled; three disabled items show none and disable it.
            HorizontalSquareState(items = mutableHorizontalSquareItems.filter { it.enabled }).run {
                WidgetItem.HorizontalSquareWidget(
                    widgetId = horizontalSquareWidget.widgetId,
                    enabled = mutableHorizontalSquareItems.any {
                        it.enabled
                    },
                    state = this
                )
            }
        }
    }

    /**
     * Returns null as soon as any required media uri fails to resolve. The item id is drawn only
     * after every resolve succeeds, so a rejected item uses up no counter value.
     */
    private suspend fun map(
        item: HomePageTemplate.HomePageTemplateHorizontalSquare.Item
    ): HorizontalSquareState.HorizontalSquareItem? {

        return when (item) {
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.AnimatedImage -> {
                val animatedItemMediaState = mediaStateResolver.resolve(item.mediaUri)
                    ?: return null

                val animatedItemPlaceholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                // All three item types use the same background colour resource.
                HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontal_square_item_background_color,
                    mediaState = animatedItemMediaState,
                    placeholderMediaState = animatedItemPlaceholderMediaState
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.StaticImage -> {
                val staticItemMediaState = mediaStateResolver.resolve(item.mediaUri)
                    ?: return null

                val staticItemPlaceholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                HorizontalSquareState.HorizontalSquareItem.StaticImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontal_square_item_background_color,
                    mediaState = staticItemMediaState,
                    placeholderMediaState = staticItemPlaceholderMediaState
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontalSquare.Item.BeforeAfterImage -> {
                // A before/after item needs three resolved sources: the placeholder, then the
                // before media, then the after media. A null at any step rejects the whole item.
                val beforeAfterItemPlaceholderMediaState =
                    mediaStateResolver.resolve(item.placeholderMediaUri)
                        ?: return null

                val beforeItemMediaState = mediaStateResolver.resolve(item.mediaUriBefore)
                    ?: return null

                val afterItemMediaState = mediaStateResolver.resolve(item.mediaUriAfter)
                    ?: return null

                HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    itemBackgroundColor = R.color.hpt_horizontal_square_item_background_color,
                    placeholderMediaState = beforeAfterItemPlaceholderMediaState,
                    mediaStateBefore = beforeItemMediaState,
                    mediaStateAfter = afterItemMediaState,
                    animationType = item.animationType
                )
            }
        }
    }
}
