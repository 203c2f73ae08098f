/*
 * Turns a template title into a title widget item, then keeps that item's state updated from a
 * content loader. loadInitialState builds the first item with a fresh ID from the shared counter.
 * loadWidgetContent maps each state the loader emits back onto the same ID and enabled flag.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader.TitleItemLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.resource2.Counter
import app.resource2.TextSourceResolver

internal class TitleStateLoader(
    private val widgetIDGenerator: Counter,
    private val contentLoader: TitleItemLoader,
    private val textStateResolver: TextSourceResolver
) {

    suspend fun loadInitialState(title: HomePageTemplate.HomePageTemplateTitle?): WidgetItem.TitleWidget? {
        if (title == null) return null
        // Falls back to the default URI when the primary one does not resolve; if neither
        // resolves, no widget is made.
        val textSource = textStateResolver.resolve(title.textUri)
            ?: textStateResolver.resolve(title.textDefaultUri)
            ?: return null
        val state = TitleState(
            deeplink = title.deeplink,
            text = textSource,
            textColor = title.textColor,
            textSize = title.textSize
        )
        val title = WidgetItem.TitleWidget(
            widgetId = widgetIDGenerator.increment(),
            enabled = true,
            state = state
        )
        return title
    }

    suspend fun loadWidgetContent(widget: WidgetItem.TitleWidget): Flow<WidgetItem.TitleWidget> {
        // Only the state changes per emission; widgetId and enabled are copied from the input
        // widget, so every emitted item keeps the original identity.
        return contentLoader.loadItemFlow(widget.state).map { widgetState ->
            WidgetItem.TitleWidget(widget.widgetId, widget.enabled, widgetState)
        }
    }

}
