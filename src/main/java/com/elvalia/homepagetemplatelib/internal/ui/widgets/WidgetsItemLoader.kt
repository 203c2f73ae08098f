/*
 * Builds the home page's widget list from a template in two phases and publishes each version on a
 * shared flow. loadNewHomePage walks the template items in order and asks the matching state
 * loader for placeholder widgets. Most sections get a title widget placed ahead of their content.
 * It emits that list, then forwards every list produced by loadWidgetContents. That function
 * starts one content flow per placeholder and merges the latest results back into a working copy
 * by widgetId. loadNewHomePage keeps suspending in emitAll for as long as the combined flow is
 * still running.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateGallery
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateHorizontalSquare
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateSingleCardWithMotionImages
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTool
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.CarouselWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.FeatureWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.GalleryWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.HorizontalSquareWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.HorizontalWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.SingleCardWithMotionImagesWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.SingleCardWithTransitiveImagesWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.TitleWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem.ToolsWidget
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagetemplatelib.internal.utils.extensions.addIfNotNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Holds one state loader per widget kind, and each loader serves both phases: it creates the
 * placeholder widgets and then supplies the flow of their content.
 */
internal class WidgetsItemLoader(
    private val carouselStateLoader: CarouselStateLoader,
    private val toolsStateLoader: ToolsStateLoader,
    private val titleStateLoader: TitleStateLoader,
    private val featuresStateLoader: FeatureStateLoader,
    private val horizontalsStateLoader: HorizontalStateLoader,
    private val horizontalSquareStateLoader: HorizontalSquareStateLoader,
    val galleryStateLoader: GalleryStateLoader,
    private val singleCardWithTransitiveImagesStateLoader: SingleCardWithTransitiveImagesStateLoader,
    private val singleCardWithMotionImagesStateLoader: SingleCardWithMotionImagesStateLoader
) {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and a new collector immediately receives
     * the most recent list. A slow collector may skip intermediate lists but always ends on the
     * latest one.
     */
    private val _widgets =
        MutableSharedFlow<List<WidgetItem>>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val widgets = _widgets

    /**
     * Loads new state depending on list items
     * @param homePageTemplate page template which contains the definitions for layout
     */
    suspend fun loadNewHomePage(homePageTemplate: HomePageTemplate) {
        // Widgets are appended in template order, so this list fixes the on-screen order. For
        // example, a Feature section with a title whose loader returns two widgets, followed by a
        // Carousel, gives [Title, Feature, Feature, Carousel].
        val initialState = arrayListOf<WidgetItem>()
        homePageTemplate.templateItem.forEach {
            when (it) {
                is HomePageTemplateFeature -> {
                    // The title loader can return null, and addIfNotNull skips it. The feature
                    // loader returns a collection, so one feature section may add any number of
                    // widgets, including none.
                    initialState.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialState.addAll(featuresStateLoader.loadInitialState(it))
                }
                is HomePageTemplateTool -> {
                    // Added with add rather than addIfNotNull, so the tools loader's result is
                    // always inserted.
                    initialState.add(toolsStateLoader.loadInitialState(it))
                }
                is HomePageTemplateGallery -> {
                    initialState.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialState.addIfNotNull(galleryStateLoader.loadInitialState(it))
                }
                is HomePageTemplateHorizontal -> {
                    initialState.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialState.addIfNotNull(horizontalsStateLoader.loadInitialState(it))
                }
                is HomePageTemplateCarousel -> {
                    initialState.addIfNotNull(carouselStateLoader.loadInitialState(it))
                }
                is HomePageTemplateHorizontalSquare -> {
                    initialState.addIfNotNull(titleStateLoader.loadInitialState(it.title))
                    initialState.addIfNotNull(horizontalSquareStateLoader.loadInitialState(it))
                }
                is HomePageTemplateSingleCardWithTransitiveImages -> {
                    initialState.addIfNotNull(
                        singleCardWithTransitiveImagesStateLoader.loadInitialState(
                            it
                        )
                    )
                }
                is HomePageTemplateSingleCardWithMotionImages -> {
                    initialState.addIfNotNull(
                        singleCardWithMotionImagesStateLoader.loadInitialState(
                            it
                        )
                    )
                }
                else -> {}
            }
        }

        // emit initial state first
        _widgets.emit(initialState)

        // load content flow into shared flow
        _widgets.emitAll(loadWidgetContents(initialState))
    }

    /**
     * Loads widget contents from initial widget items
     * [WidgetItem]s by updating and combining each of them together
     * @param stateList  page items indicating the layout position priorities
     */
    private suspend fun loadWidgetContents(
        stateList: ArrayList<WidgetItem>
    ): Flow<List<WidgetItem>> {
        // This mutable copy persists across every run of the combine lambda. Each content update
        // is therefore applied on top of the earlier ones, while the list passed in stays as the
        // initial state.
        val currentStateList = stateList.toMutableList()

        // Builds one content flow per placeholder in list order, and title widgets get one too.
        // The when is a value with no else branch, so every WidgetItem subtype needs a case here.
        // The gallery loader is called without the widget.
        val contentFlowList = stateList.map { widget ->
            when (widget) {
                is CarouselWidget -> {
                    carouselStateLoader.loadWidgetContent(widget)
                }
                is FeatureWidget -> {
                    featuresStateLoader.loadWidgetContent(widget)
                }
                is GalleryWidget -> {
                    galleryStateLoader.loadWidgetContent()
                }
                is HorizontalWidget -> {
                    horizontalsStateLoader.loadWidgetContent(widget)
                }
                is HorizontalSquareWidget -> {
                    horizontalSquareStateLoader.loadWidgetContent(widget)
                }
                is ToolsWidget -> {
                    toolsStateLoader.loadWidgetContent(widget)
                }
                is TitleWidget -> {
                    titleStateLoader.loadWidgetContent(widget)
                }
                is SingleCardWithTransitiveImagesWidget -> {
                    singleCardWithTransitiveImagesStateLoader.loadWidgetContent(
                        widget
                    )
                }
                is SingleCardWithMotionImagesWidget -> {
                    singleCardWithMotionImagesStateLoader.loadWidgetContent(
                        widget
                    )
                }
            }
        }

        // combine emits nothing until every flow has produced at least one value. After that, it
        // reruns on each new value using the latest value from all flows. With no widgets at all,
        // only the initial empty list is ever emitted.
        return combine(contentFlowList) {
            // The lambda receives the latest item from every flow on each run, not just the one
            // that changed. Unchanged items are simply written back over themselves.
            it.forEach { updatedWidgetItem ->

                val index =
                    currentStateList.indexOfFirst { widgetItem -> widgetItem.widgetId == updatedWidgetItem.widgetId }
                // Only the first widget with a matching widgetId is replaced. If an update carries
                // an id that none of the placeholders had, the lists are never extended; the code
                // reports an error instead.
                if (index != -1) {
                    currentStateList[index] = updatedWidgetItem
                } else {
                    // don't add the widget item, only report the error
                    val throwable = IllegalStateException("Widgets update is trying to update non-exist item in the list.")
                    // This only logs a hint when no listener is registered. The unmatched update
                    // is dropped whether or not a listener exists.
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                }
            }
            // Disabled widgets are removed from the published list but kept in currentStateList,
            // so a later update can enable them again. For example, [Title(id1), Gallery(id2,
            // enabled = false)] publishes only [Title(id1)].
            currentStateList.filter { it.enabled }
        }
    }
}
