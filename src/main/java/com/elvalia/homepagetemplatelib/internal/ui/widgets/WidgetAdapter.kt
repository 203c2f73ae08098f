/*
 * Renders a vertical list of home page widgets in a RecyclerView, one row per WidgetItem.
 * getItemViewType turns each item's subtype into a number from 1 to 9, onCreateViewHolder builds
 * the matching widget view and holder for that number, and onBindViewHolder picks its branch by
 * holder class and casts the item at the same position back to that subtype. Widgets that hold
 * their own list (carousel, tools, horizontal, horizontal square) are updated by diffing their
 * inner adapter's list against the new state and then refilling that list. Listeners must be set
 * before holders are created, because each holder receives their values when it is built.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalItemDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareDiffCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsAdapterItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsDiffCallback
import app.ext.hide
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import app.ext.show
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import app.resource2.TextSource

/**
 * Callers fill items and must notify the adapter themselves, because nothing here calls a notify
 * method for the outer list.
 */
internal class WidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each listener below is read only in onCreateViewHolder and passed into the new holder.
     * Reassigning one later reaches only holders created after that. A null value is passed
     * through as is.
     */
    var carouselClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null
    var toolsClickListener: ((ToolsState.Item) -> Unit)? = null
    var featureClickListener: ((FeatureState) -> Unit)? = null
    var horizontalClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null
    var horizontalSquareClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null
    var titleClickListener: ((TitleState) -> Unit)? = null
    var singleCardWithTransitiveImagesClickListener: ((SingleCardWithTransitiveImagesState) -> Unit)? = null
    var singleCardWithMotionImagesClickListener: ((SingleCardWithMotionImagesItem) -> Unit)? = null
    var galleryItemClickListener: ((GalleryState.GalleryItem) -> Unit)? = null
    /**
     * This listener goes, with galleryStateListener and galleryItemClickListener, to the gallery
     * holder and to no other holder.
     */
    var galleryVisibilityListener: ((Boolean) -> Unit)? = null
    var galleryStateListener: ((StoragePermissionEvent) -> Unit)? = null

    /**
     * This is the backing list for all three adapter overrides. RecyclerView indexes straight into
     * it, so its contents must match what the adapter was last notified about.
     */
    val items = ArrayList<WidgetItem>()

    /**
     * An empty list gives 0, so no holder is created or bound.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must stay paired with the branches in onCreateViewHolder, and a number with no
     * branch there throws IllegalStateException. The when has no else, so a new WidgetItem subtype
     * will not compile until it gets a number here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is WidgetItem.CarouselWidget -> 1
            is WidgetItem.ToolsWidget -> 2
            is WidgetItem.TitleWidget -> 3
            is WidgetItem.FeatureWidget -> 4
            is WidgetItem.HorizontalWidget -> 5
            is WidgetItem.GalleryWidget -> 6
            is WidgetItem.HorizontalSquareWidget -> 7
            is WidgetItem.SingleCardWithTransitiveImagesWidget -> 8
            is WidgetItem.SingleCardWithMotionImagesWidget -> 9
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This copies only the reference, so reads below see the field's current contents.
        val items = items

        // The holder class decides the branch, and each branch casts the item at this position to
        // the subtype whose view type created that holder. The cast holds as long as items has not
        // changed without a notify since the view type was read.
        when (holder) {
            is CarouselWidgetViewHolder -> {
                val item = items[position] as WidgetItem.CarouselWidget

                // Inside apply, names such as binding and adapter resolve against the carousel
                // view first.
                holder.carouselWidgetView.apply {

                    //size
                    val binding = binding

                    // Without a style the page height is left untouched, so a recycled holder
                    // keeps the height set by its previous bind.
                    item.state.let {
                        it.style?.let { style ->
                            binding.pageRecyclerView.layoutParams.height = style.heightInPixel
                        }
                    }

                    //data
                    val newCarouselItems = item.state.items
                    val carouselAdapter = adapter
                    val currentCarouselItems = carouselAdapter.items
                    // The diff compares the inner adapter's items list with the new state and
                    // dispatches the changes. After that, the same list object is cleared and
                    // refilled, so the inner adapter ends holding the new items.
                    DiffUtil.calculateDiff(CarouselDiffCallback(currentCarouselItems, newCarouselItems)).let {
                        it.dispatchUpdatesTo(carouselAdapter)
                        currentCarouselItems.clear()
                        currentCarouselItems.addAll(newCarouselItems)
                    }

                    //pager
                    binding.pagerIndicator.attachToPager(
                        binding.pageRecyclerView,
                        RecyclerViewAttacher()
                    )

                    //scroll to native ad
                    binding.pageRecyclerView.run {


                        // Only the first NativeAd is considered. Without one, or when it is
                        // disabled, the scroll position stays where it was. For example, an
                        // enabled ad at index 2 scrolls the pager to page 2.
                        val nativeAdItem = item.state.items.find {
                            it is CarouselState.CarouselItem.NativeAd
                        }

                        if (nativeAdItem?.enabled == true) {
                            scrollToPosition(item.state.items.indexOf(nativeAdItem))
                        }
                    }
                }
            }
            is ToolsWidgetViewHolder -> {
                // The tools branch follows the same cast-then-bind pattern as the carousel branch.
                val item = items[position] as WidgetItem.ToolsWidget

                holder.toolsWidgetView.apply {

                    //size
                    val toolsMode = item.state.items.let {
                        // This picks how the inner tools adapter sizes its cells. Above four items
                        // it gets placeholder mode. Otherwise it gets a size mode carrying the
                        // item count and the horizontal padding in pixels. For example, 3 tools
                        // give ToolsAdapterItemSize(3, padding), 5 tools give the placeholder, and
                        // an empty list gives size 0.
                        when {
                            it.size > 4 -> {
                                ToolsAdapterItem.ToolsAdapterItemPlaceholder()
                            }
                            else -> {
                                ToolsAdapterItem.ToolsAdapterItemSize(
                                    it.size,
                                    resources.getDimensionPixelSize(R.dimen.home_template_padding_horizontal)
                                )
                            }
                        }
                    }

                    //data
                    val newToolItems = item.state.items
                    val toolAdapter = adapter
                    // The mode is set before the diff is dispatched, so rows redrawn by the
                    // dispatched changes see the mode for the new item count.
                    toolAdapter.toolsAdapterMode = toolsMode

                    val currentToolItems = toolAdapter.items

                    // This is the same diff-then-refill step as the carousel branch, run against
                    // the tools adapter's own list.
                    DiffUtil.calculateDiff(ToolsDiffCallback(currentToolItems, newToolItems)).let {
                        it.dispatchUpdatesTo(toolAdapter)
                        currentToolItems.clear()
                        currentToolItems.addAll(newToolItems)
                    }
                }
            }
            is TitleWidgetViewHolder -> {
                val item = items[position] as WidgetItem.TitleWidget

                holder.titleWidgetView.apply {
                    item.state.let {
                        // The bound state is stored on the view before it is drawn.
                        state = it

                        // A TextSource is either a string resource id, which is resolved through
                        // setText(Int), or literal text, which is assigned directly.
                        when (it.text) {
                            is TextSource.ResourceText -> {
                                binding.textView.setText(it.text.textRes)
                            }
                            is TextSource.PlainText -> {
                                binding.textView.text = it.text.text
                            }
                        }

                        // textSize is a dimension resource id. getDimension converts it to pixels
                        // for this device, and COMPLEX_UNIT_PX applies those pixels without
                        // scaling them again. For example, a 16sp dimen at a scaled density of 2.0
                        // becomes 32f and is set as 32 px.
                        binding.textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(it.textSize)
                        )

                        // textColor is a color resource id, resolved to an ARGB value through the
                        // view's context.
                        val textColor = ContextCompat.getColor(context, it.textColor)
                        binding.textView.setTextColor(textColor)
                    }
                }
            }
            is FeatureWidgetViewHolder -> {
                val item = items[position] as WidgetItem.FeatureWidget

                // Feature rows do all their binding inside the view, using the whole widget item.
                holder.widget.bindState(item)
            }
            is HorizontalWidgetViewHolder -> {
                val item = items[position] as WidgetItem.HorizontalWidget

                holder.horizontalWidgetView.apply {
                    val newHorizontalItems = item.state.items
                    val horizontalWidgetAdapter = adapter
                    val currentHorizontalItems = horizontalWidgetAdapter.items

                    // This is the same diff-then-refill step, run against the horizontal adapter's
                    // list.
                    DiffUtil.calculateDiff(HorizontalItemDiffCallback(currentHorizontalItems, newHorizontalItems)).let {
                        it.dispatchUpdatesTo(horizontalWidgetAdapter)
                        currentHorizontalItems.clear()
                        currentHorizontalItems.addAll(newHorizontalItems)
                    }
                }
            }
            is GalleryWidgetViewHolder -> {
                val item = items[position] as WidgetItem.GalleryWidget

                // Gallery rows bind inside the view from the whole widget item. Their callbacks
                // were already attached when the holder was created.
                holder.galleryWidgetView.bindWidget(item)
            }
            is HorizontalSquareWidgetViewHolder -> {
                val item = items[position] as WidgetItem.HorizontalSquareWidget

                holder.widgetView.apply {
                    val newHorizontalSquareItems = item.state.items
                    val horizontalSquareWidgetAdapter = adapter
                    val currentHorizontalSquareItems = horizontalSquareWidgetAdapter.items

                    // This is the same diff-then-refill step, run against the horizontal square
                    // adapter's list.
                    DiffUtil.calculateDiff(HorizontalSquareDiffCallback(currentHorizontalSquareItems, newHorizontalSquareItems)).let {
                        it.dispatchUpdatesTo(horizontalSquareWidgetAdapter)
                        currentHorizontalSquareItems.clear()
                        currentHorizontalSquareItems.addAll(newHorizontalSquareItems)
                    }
                }
            }
            is SingleCardWithTransitiveImagesWidgetViewHolder -> {
                val item = items[position] as WidgetItem.SingleCardWithTransitiveImagesWidget

                holder.singleCardWithTransitiveImagesWidgetView.apply {
                    // The view keeps the whole widget item, not only its state.
                    state = item

                    item.state.apply {

                        // The image area gets a fade transition built from a placeholder, a
                        // background and a list of foreground media states, and it is replaced on
                        // every bind.
                        binding.beforeAfterView.setViewState(
                            ViewState.MultipleImageFadeTransition(
                                placeholderMediaState, backgroundMediaState, foregroundMediaStates
                            )
                        )

                        // The title goes to textTwo and the subtitle to textOne. The size and
                        // color calls below keep the same pairing.
                        when (this.textTitle) {
                            is TextSource.ResourceText -> binding.textTwo.setText(this.textTitle.textRes)
                            is TextSource.PlainText -> binding.textTwo.text = this.textTitle.text
                        }

                        when (this.textSubtitle) {
                            is TextSource.ResourceText -> binding.textOne.setText(this.textSubtitle.textRes)
                            is TextSource.PlainText -> binding.textOne.text = this.textSubtitle.text
                        }

                        // The badge is shown or hidden on every bind, so a recycled card does not
                        // keep the previous item's badge visibility.
                        if (this.enableBadge) {
                            binding.layoutBadge.show()
                        } else if (!this.enableBadge) {
                            binding.layoutBadge.hide()
                        }

                        // Both text sizes are converted from dimension resource ids to pixels, the
                        // same way as in the title branch.
                        binding.textTwo.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(this.textSizeTitle)
                        )

                        binding.textOne.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(this.textSizeSubtitle)
                        )

                        // Title and subtitle share the same textColor resource.
                        binding.textTwo.setTextColor(
                            ContextCompat.getColor(context, this.textColor)
                        )

                        binding.textOne.setTextColor(
                            ContextCompat.getColor(context, this.textColor)
                        )
                    }
                }
            }
            is SingleCardWithMotionImagesWidgetViewHolder -> {
                val item = items[position] as WidgetItem.SingleCardWithMotionImagesWidget

                val motionState = item.state
                holder.singleCardWithMotionImagesWidgetView.apply {
                    // The state is stored on the view before its texts are bound.
                    state = motionState

                    binding.apply {
                        when (motionState.ctaTextState) {
                            is TextSource.ResourceText -> actionText.setText(motionState.ctaTextState.textRes)
                            is TextSource.PlainText -> actionText.text = motionState.ctaTextState.text
                        }

                        when (motionState.subtitleTextState) {
                            is TextSource.ResourceText -> subtitleText.setText(motionState.subtitleTextState.textRes)
                            is TextSource.PlainText -> subtitleText.text = motionState.subtitleTextState.text
                        }

                        // Only the title text is set here. Its size and color are set further
                        // down in this bind.
                        when (motionState.titleTextState) {
                            is TextSource.ResourceText -> titleText.setText(motionState.titleTextState.textRes)
                            is TextSource.PlainText -> titleText.text = motionState.titleTextState.text
                        }

                        // Title and subtitle sizes are dimension resource ids applied in px units.
                        // No size is set here for actionText, so it keeps whatever size it already
                        // has.
                        titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(motionState.titleSize)
                        )

                        subtitleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(motionState.subtitleSize)
                        )

                        // One color resource tints all three texts.
                        titleText.setTextColor(ContextCompat.getColor(context, motionState.textColor))
                        actionText.setTextColor(ContextCompat.getColor(context, motionState.textColor))
                        subtitleText.setTextColor(ContextCompat.getColor(context, motionState.textColor))

                    }
                    // Image loading starts only after all text, size and color values are applied.
                    // It runs on every bind, including the rebind of a recycled holder.
                    startLoadingImages()
                }
            }
        }
    }

    /**
     * Each new holder gets a fresh widget view built from the parent's context. The viewType
     * numbers mirror getItemViewType, and any other number throws IllegalStateException with no
     * message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> {
                CarouselWidgetViewHolder(
                    CarouselWidgetView(parent.context), carouselClickListener
                )
            }
            2 -> {
                ToolsWidgetViewHolder(
                    ToolsWidgetView(parent.context), toolsClickListener
                )
            }
            3 -> {
                TitleWidgetViewHolder(
                    TitleWidgetView(parent.context), titleClickListener
                )
            }
            4 -> {
                FeatureWidgetViewHolder(
                    FeatureWidgetView(parent.context), featureClickListener
                )
            }
            5 -> {
                HorizontalWidgetViewHolder(
                    HorizontalWidgetView(parent.context), horizontalClickListener
                )
            }
            6 -> {
                // The gallery holder is the only one that receives three callbacks.
                GalleryWidgetViewHolder(
                    GalleryWidgetView(parent.context), galleryItemClickListener,
                    galleryVisibilityListener, galleryStateListener
                )
            }
            7 -> {
                HorizontalSquareWidgetViewHolder(
                    HorizontalSquareWidgetView(parent.context), horizontalSquareClickListener
                )
            }
            8 -> {
                SingleCardWithTransitiveImagesWidgetViewHolder(
                    SingleCardWithTransitiveImagesWidgetView(parent.context), singleCardWithTransitiveImagesClickListener
                )
            }
            9 -> {
                SingleCardWithMotionImagesWidgetViewHolder(
                    SingleCardWithMotionImagesWidgetView(parent.context), singleCardWithMotionImagesClickListener
                )
            }
            else -> throw IllegalStateException()
        }
    }

}
