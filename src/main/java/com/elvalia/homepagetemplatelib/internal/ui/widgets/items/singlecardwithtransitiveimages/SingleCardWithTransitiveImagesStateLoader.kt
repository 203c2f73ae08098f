/*
 * Turns one template entry for a single card with transitive images into a widget item by
 * resolving every foreground, background and placeholder image plus the title and subtitle text,
 * then keeps that widget updated from a content flow. loadInitialState is all-or-nothing: it
 * returns null if the entry is missing or any source fails to resolve. loadWidgetContent takes a
 * widget built by loadInitialState and rewraps each state that the content loader emits under the
 * same widget id and enabled flag.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import app.resource2.Counter
import app.resource2.ImageSource
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader.SingleCardStateMultipleImageItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SingleCardWithTransitiveImagesStateLoader(
    private val widgetIDGenerator: Counter,
    private val contentLoader: SingleCardStateMultipleImageItemContentLoader,
    private val textStateResolver: TextSourceResolver,
    private val mediaStateResolver: MediaSourceResolver
) {

    suspend fun loadInitialState(
        images: HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages?
    ): WidgetItem.SingleCardWithTransitiveImagesWidget? {
        // A missing template entry produces no widget rather than an empty card.
        images ?: return null

        val foregroundMediaStates = mutableListOf<ImageSource>()

        // Resolves foreground URIs in list order, so the kept images keep their order and
        // unresolved ones are skipped here.
        images.foregroundMediaUris.forEach {
            val foregroundMediaState = mediaStateResolver.resolve(it)

            if (foregroundMediaState != null) {
                foregroundMediaStates.add(foregroundMediaState)
            }
        }

        // Any skipped foreground image rejects the whole card: 3 URIs with 2 resolved gives null.
        // An empty URI list passes and yields a card with no foreground images.
        if (foregroundMediaStates.size != images.foregroundMediaUris.size) {
            return null
        }

        // Each remaining resolution returns null from the method on failure, so the later ones are
        // not attempted.
        val backgroundMediaState = mediaStateResolver.resolve(images.backgroundMediaUri) ?: return null

        val placeholderMediaState = mediaStateResolver.resolve(images.placeholderMediaUri) ?: return null

        val titleMediaState = textStateResolver.resolve(images.titleUri) ?: return null

        val subtitleMediaState = textStateResolver.resolve(images.subtitleUri) ?: return null

        // The counter is asked for an id only after every source has resolved, so a rejected entry
        // never calls it.
        return WidgetItem.SingleCardWithTransitiveImagesWidget(
            widgetId = widgetIDGenerator.increment(),
            enabled = true,
            state = SingleCardWithTransitiveImagesState(
                deeplink = images.deeplink,
                textColor = images.textColor,
                textSizeTitle = images.titleTextSize,
                textSizeSubtitle = images.subtitleTextSize,
                textTitle = titleMediaState,
                textSubtitle = subtitleMediaState,
                foregroundMediaStates = foregroundMediaStates,
                backgroundMediaState = backgroundMediaState,
                placeholderMediaState = placeholderMediaState,
                enableBadge = images.enableBadge
            )
        )
    }

    suspend fun loadWidgetContent(
        widget: WidgetItem.SingleCardWithTransitiveImagesWidget
    ): Flow<WidgetItem.SingleCardWithTransitiveImagesWidget> {
        // Every emitted state is wrapped with the original widgetId and enabled flag, so updates
        // keep the identity of the widget they came from.
        return contentLoader.loadItem(
            widget.state
        ).map { state ->
            WidgetItem.SingleCardWithTransitiveImagesWidget(
                widgetId = widget.widgetId,
                enabled = widget.enabled,
                state = state
            )
        }
    }
}
