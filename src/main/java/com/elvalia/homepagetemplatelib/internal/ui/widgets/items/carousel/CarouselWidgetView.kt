/*
 * Builds the carousel widget: it inflates the carousel layout, finds the page indicator and the
 * list by hand, and wraps them in the binding, failing fast if either is missing. The list scrolls
 * horizontally, one item per fling because of the snap helper, and its programmatic smooth scrolls
 * use CarouselSmoothScroller instead of the default scroller. Item clicks start in
 * CarouselAdapter, pass through a lambda set here, and reach the listener given to
 * setItemClickListener. That listener can be set or replaced at any time after construction,
 * because it is only read when a click happens.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselAdapter
import databinding.WidgetHomePageTemplateCarouselBinding
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

@SuppressLint("ClickableViewAccessibility")
internal class CarouselWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setItemClickListener is called, and clicks made before then are dropped.
     */
    private var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    val binding: WidgetHomePageTemplateCarouselBinding
    val adapter: CarouselAdapter

    fun setItemClickListener(itemClickListener: (CarouselState.CarouselItem, String) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    init {
        // Inflated without attaching so the layout root can be added as an explicit child on the
        // next line.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_home_page_template_carousel, this, false)
        addView(view)
        // A missing id throws with its resource name rather than failing later on a null view.
        val indicator = ViewBindings.findChildViewById<ScrollingPagerIndicator>(view, R.id.indicator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.indicator)
            )
        val recyclerViewCarousel = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewCarousel)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewCarousel)
            )
        binding = WidgetHomePageTemplateCarouselBinding(indicator, recyclerViewCarousel)
        // Must be created before the run block below, which hands it to the list.
        adapter = CarouselAdapter()

        recyclerViewCarousel.run {
            // Anonymous subclass so smoothScrollToPosition builds a CarouselSmoothScroller aimed
            // at the requested position, giving page moves the shorter fixed timing.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val smoothScroller = CarouselSmoothScroller(context).apply {
                        targetPosition = position
                    }
                    startSmoothScroll(smoothScroller)
                }
            }
            // Qualified so the widget's adapter field is used, not the RecyclerView adapter
            // property that `adapter` means inside run.
            adapter = this@CarouselWidgetView.adapter
            // With no item animator, item changes are applied without change animations.
            itemAnimator = null
        }
        // The lambda reads itemClickListener at click time, so a listener set after init still
        // receives clicks.
        adapter.itemClickListener = { dataItem, viewKey -> itemClickListener?.invoke(dataItem, viewKey) }
        PagerSnapHelper().attachToRecyclerView(recyclerViewCarousel)
    }
}
