/*
 * Turns a nullable home page template entry into a single-card widget with motion images, then
 * keeps that widget's state updated. loadInitialState resolves every media and text source up
 * front and returns null if any required one is missing, so only a complete widget takes a new ID.
 * loadWidgetContent then maps each state emitted by the content loader onto that widget, keeping
 * its ID and enabled flag.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import app.resource2.Counter
import app.resource2.MediaSourceResolver
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader.SingleCardWithMotionImagesItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SingleCardWithMotionImagesStateLoader constructor(
    private val widgetIDGenerator: Counter,
    private val contentLoader: SingleCardWithMotionImagesItemContentLoader,
    private val textStateResolver: TextSourceResolver,
    private val mediaStateResolver: MediaSourceResolver
) {
    /**
     * Every resolution must succeed before the item is built, so the result is either a full
     * widget or null and never a partly filled one.
     */
    suspend fun loadInitialState(
        images: HomePageTemplate.HomePageTemplateSingleCardWithMotionImages?
    ): WidgetItem.SingleCardWithMotionImagesWidget? {

        if (images == null) return null

        // The five media sources have no fallback: if the resolver returns null for any one of
        // them, the whole widget is dropped.
        val backgroundMedia = mediaStateResolver.resolve(
            images.backgroundMediaUri
        ) ?: return null

        val beforeMedia = mediaStateResolver.resolve(
            images.beforeMediaUri
        ) ?: return null

        val afterNightMedia = mediaStateResolver.resolve(
            images.afterOneMediaUri
        ) ?: return null

        val afterRomanticMedia = mediaStateResolver.resolve(
            images.afterTwoMediaUri
        ) ?: return null

        val afterParadiseMedia = mediaStateResolver.resolve(
            images.afterThreeMediaUri
        ) ?: return null

        // Each text falls back to its default source when the primary one can't be resolved
        val titleTextState = textStateResolver.resolve(
            images.titleUri
        ) ?: textStateResolver.resolve(
            images.titleDefaultUri
        ) ?: return null

        val subTitleTextState = textStateResolver.resolve(
            images.subtitleUri
        ) ?: textStateResolver.resolve(
            images.subtitleDefaultUri
        ) ?: return null

        val ctaAboutTextState = textStateResolver.resolve(
            images.ctaTextUri
        ) ?: textStateResolver.resolve(
            images.ctaTextDefaultUri
        ) ?: return null


        val singleCardWithMotionImagesItemState = SingleCardWithMotionImagesItem(
            deeplinkUrl = images.deeplink,
            textColor = images.textColor,
            titleSize = images.titleTextSize,
            subtitleSize = images.subtitleTextSize,
            titleTextState = titleTextState,
            subtitleTextState = subTitleTextState,
            ctaTextState = ctaAboutTextState,
            afterThree = afterParadiseMedia,
            afterOne = afterNightMedia,
            afterTwo = afterRomanticMedia,
            before = beforeMedia,
            backgroundMediaState = backgroundMedia
        )

        // The counter is incremented only here, after every early return, so a template that fails
        // to resolve never calls increment.
        return WidgetItem.SingleCardWithMotionImagesWidget(
            widgetId = widgetIDGenerator.increment(),
            enabled = true,
            state = singleCardWithMotionImagesItemState
        )
    }

    suspend fun loadWidgetContent(
        widget: WidgetItem.SingleCardWithMotionImagesWidget
    ): Flow<WidgetItem.SingleCardWithMotionImagesWidget> {
        // Each item state emitted by the content loader becomes a new widget value, with widgetId
        // and enabled copied from the input widget so that the ID stays the same across updates.
        return contentLoader.loadItem(
            widget.state
        ).map {
            WidgetItem.SingleCardWithMotionImagesWidget(
                widgetId = widget.widgetId,
                enabled = widget.enabled,
                state = it
            )
        }
    }
}
