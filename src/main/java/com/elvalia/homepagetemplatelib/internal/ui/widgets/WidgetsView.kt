/*
 * Inflates a layout whose root is a RecyclerView and wires it to a two-column grid and a
 * WidgetAdapter that this view creates and owns. The span lookup asks the adapter for each
 * position's view type to choose between a half-width and a full-width cell. The adapter is
 * public, so WidgetsUpdateRunnable can diff against and refill its items. setListeners forwards
 * the click and gallery callbacks to that same adapter.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import app.binding.home.RecyclerListBinding

internal class WidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Wraps the inflated root, so it is assigned once in init after the cast succeeds.
     */
    val binding: RecyclerListBinding

    /**
     * Created together with the view, so it exists before init attaches it and before any
     * listeners are set on it.
     */
    val adapter = WidgetAdapter()

    val recyclerView: RecyclerView

    init {
        // The view is inflated with attachToRoot false and added explicitly, so rootView is the
        // layout's own root rather than this ConstraintLayout.
        val rootView =
            LayoutInflater.from(context).inflate(LayoutIds.view_home_page_template_widgets, this, false)
        addView(rootView)

        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a RecyclerView, or this cast throws ClassCastException.
        binding = RecyclerListBinding(rootView as RecyclerView)

        // A span count of 2 gives each row two columns.
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView = binding.recyclerView
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 4 take one of the two columns, all others the full row
                return when (adapter.getItemViewType(position)) {
                    // For example, view types [0, 4, 4, 4] give a full-width first row, a second
                    // row with two items side by side, and a third row with one item in the left
                    // column.
                    4 -> 1
                    else -> 2
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no item animator, dispatched diff updates take effect without change, move or fade
        // animations.
        recyclerView.itemAnimator = null
    }

    /**
     * Stores each of the eleven callbacks on the adapter property of the same name and replaces
     * any earlier value. The parameter order differs from the assignment order, so named arguments
     * are the clearest way to call it.
     */
    fun setListeners(
        carouselClickListener: (CarouselState.CarouselItem, categoryId: String) -> Unit,
        toolsClickListener: (ToolsState.Item) -> Unit,
        titleClickListener: (TitleState) -> Unit,
        featureClickListener: (FeatureState) -> Unit,
        horizontalClickListener: (HorizontalState.HorizontalItem) -> Unit,
        horizontalSquareClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit,
        singleCardWithTransitiveImagesClickListener: (SingleCardWithTransitiveImagesState) -> Unit,
        singleCardWithMotionImagesClickListener: (SingleCardWithMotionImagesItem) -> Unit,
        galleryItemClickListener: (GalleryState.GalleryItem) -> Unit,
        galleryVisibilityListener: (Boolean) -> Unit,
        galleryStateListener: (StoragePermissionEvent) -> Unit
    ) {
        adapter.carouselClickListener = carouselClickListener
        adapter.toolsClickListener = toolsClickListener
        adapter.horizontalClickListener = horizontalClickListener
        adapter.titleClickListener = titleClickListener
        adapter.featureClickListener = featureClickListener
        adapter.galleryStateListener = galleryStateListener
        adapter.galleryItemClickListener = galleryItemClickListener
        adapter.galleryVisibilityListener = galleryVisibilityListener
        adapter.horizontalSquareClickListener = horizontalSquareClickListener
        adapter.singleCardWithTransitiveImagesClickListener =
            singleCardWithTransitiveImagesClickListener
        adapter.singleCardWithMotionImagesClickListener = singleCardWithMotionImagesClickListener
    }
}
