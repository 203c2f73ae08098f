/*
 * Builds a tools widget from a template's tool entries, then streams updated copies of it as each
 * icon item's content loads. loadInitialState runs each entry through mapItem, which resolves icon
 * media and text and drops entries that cannot be resolved. loadWidgetContent takes that widget,
 * gets one flow per item from the icon loader and combines them into new widget states. One
 * counter supplies both item ids and the widget id, and the combine step finds items by those ids.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import com.elvalia.homepagetemplatelib.R
import app.resource2.Counter
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

internal class ToolsStateLoader(
    private val widgetIDGenerator: Counter,
    private val mediaStateResolver: MediaSourceResolver,
    private val textStateResolver: TextSourceResolver,
    private val toolsStateIconItemContentLoader: ToolsStateIconItemContentLoader,
) {

    suspend fun loadInitialState(toolsItem: HomePageTemplate.HomePageTemplateTool): WidgetItem.ToolsWidget {
        // mapNotNull drops entries that mapItem rejects, so the state can hold fewer items than
        // the template, even none.
        val items = toolsItem.items.mapNotNull {
            mapItem(it)
        }

        val state = ToolsState(
            items = items
        )

        // The widget id is drawn after all item ids, and the widget always starts enabled.
        return WidgetItem.ToolsWidget(
            widgetIDGenerator.increment(),
            true,
            state
        )
    }

    suspend fun loadWidgetContent(
        widget: WidgetItem.ToolsWidget
    ): Flow<WidgetItem.ToolsWidget> {

        // One flow per item, in list order; the when covers every Item subtype.
        val iconItemFlowList = widget.state.items.map {
            when (it) {
                is ToolsState.Item.Icon -> {
                    toolsStateIconItemContentLoader.loadItem(it)
                }
            }
        }

        // A copy, so widget.state is left untouched while loaded items are written into this list.
        val mutableToolsItems =
            widget.state.items.toMutableList()
        // With no items combine would end without emitting, and the page waits for every widget.
        if (iconItemFlowList.isEmpty()) return flowOf(widget)

        // Replace each loaded item in place by id, then keep only the enabled ones.
        return combine(iconItemFlowList) {
            for (item in it) {
                // A loaded item must keep its original id: an unknown id gives -1 and the
                // assignment throws.
                val targetIndex = mutableToolsItems.indexOfFirst { it.id == item.id }
                mutableToolsItems[targetIndex] = item
            }
            // Disabled items are filtered from the emitted state but stay in the working list, so
            // a later emission can show them again.
            WidgetItem.ToolsWidget(
                widget.widgetId,
                widget.enabled,
                state = ToolsState(items = mutableToolsItems.filter { it.enabled })
            )
        }
    }

    private suspend fun mapItem(item: HomePageTemplate.HomePageTemplateTool.Item): ToolsState.Item? {
        when (item) {
            is HomePageTemplate.HomePageTemplateTool.Item.Icon -> {
                // The icon and the placeholder are both required; if either fails to resolve, the
                // item is dropped.
                val iconState =
                    mediaStateResolver.resolve(item.iconUri) ?: return null

                val iconPlaceholder =
                    mediaStateResolver.resolve(item.placeholderIconUri) ?: return null

                // Falls back to the default text source, and drops the item only if both sources
                // fail.
                val textState =
                    textStateResolver.resolve(item.textUri)
                        ?: textStateResolver.resolve(item.textDefaultUri) ?: return null

                return ToolsState.Item.Icon(
                    id = widgetIDGenerator.increment(),
                    deeplink = item.deeplink,
                    enabled = true,
                    placeholderIcon = iconPlaceholder,
                    icon = iconState,
                    iconTint = R.color.hpt_tools_icon_tint,
                    backgroundColor = R.color.hpt_tools_item_background,
                    text = textState,
                    textColor = item.textColor,
                    textSize = item.textSize,
                    badge = item.badge?.let {
                        // Only the template badge's text color is used; the text and background
                        // come from library resources.
                        ToolsState.Badge(R.string.hpt_tools_badge_text, it.textColor, R.drawable.hpt_tools_badge_background)
                    }
                )
            }
        }
    }
}
