/*
 * Defines a sealed set of home-page widget rows, where each variant pairs a widgetId and an
 * enabled flag with one state object for its kind. WidgetsDiffCallback uses widgetId to match the
 * same widget across two lists. The generated data-class equals over all three properties decides
 * whether that widget's content changed. The list handed to WidgetsUpdateRunnable is made of these
 * items, and the adapter renders them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

/**
 * widgetId and enabled are open so each data class can redeclare them as its own constructor
 * properties, which puts them into the generated equals, hashCode and copy along with state.
 */
internal sealed class WidgetItem(open val widgetId: Int, open val enabled: Boolean) {
    /**
     * Every variant has this same three-property shape. Adding a new kind means adding a subclass
     * here, and any exhaustive when expression over WidgetItem must then cover it.
     */
    data class TitleWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: TitleState
    ) : WidgetItem(widgetId, enabled)

    data class CarouselWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: CarouselState
    ) : WidgetItem(widgetId, enabled)

    data class ToolsWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: ToolsState
    ) : WidgetItem(widgetId, enabled)

    data class FeatureWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: FeatureState
    ) : WidgetItem(widgetId, enabled)

    data class HorizontalWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalState
    ) : WidgetItem(widgetId, enabled)

    data class HorizontalSquareWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: HorizontalSquareState
    ) : WidgetItem(widgetId, enabled)

    data class SingleCardWithTransitiveImagesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleCardWithTransitiveImagesState
    ) : WidgetItem(widgetId, enabled)

    /**
     * Unlike the other variants, this one holds SingleCardWithMotionImagesItem directly as its
     * state.
     */
    data class SingleCardWithMotionImagesWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: SingleCardWithMotionImagesItem
    ) : WidgetItem(widgetId, enabled)

    data class GalleryWidget(
        override val widgetId: Int,
        override val enabled: Boolean,
        val state: GalleryState
    ) : WidgetItem(widgetId, enabled)
}
