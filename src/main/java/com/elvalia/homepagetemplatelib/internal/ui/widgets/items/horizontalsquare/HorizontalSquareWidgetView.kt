/*
 * Hosts the horizontal square list: it inflates the widget layout, adds it as its child and
 * attaches its RecyclerView to the adapter this view owns. Item clicks go from the adapter's
 * itemClickListener through this view's itemClickListener field, which setItemClickListener fills,
 * so the listener may be set at any time after construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareAdapter

/**
 * View class for horizontal square widget.
 */
@SuppressLint("ClickableViewAccessibility")
internal class HorizontalSquareWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val adapter = HorizontalSquareAdapter()
    /**
     * Null until setItemClickListener is called, and clicks arriving before then are dropped.
     */
    private var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null

    init {

        // Inflated with attachToRoot false, so it is added explicitly on the next line.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.widget_home_page_template_horizontal_square, this, false)
        addView(rootView)

        // The recycler view is required by the layout
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewHorizontalSquare)
            ?: throw NullPointerException(
                "Missing required view with ID: "
                    .plus(rootView.resources.getResourceName(R.id.recyclerViewHorizontalSquare))
            )

        //configure recycler view
        recyclerView.run {
            adapter = this@HorizontalSquareWidgetView.adapter
            // With no item animator, item updates appear without add, remove or change animations.
            itemAnimator = null
        }
        // The lambda reads itemClickListener at each click, so a listener replaced later still
        // receives every click.
        adapter.itemClickListener = { homePageTemplateItem ->
            itemClickListener?.invoke(homePageTemplateItem)
        }
    }

    /**
     * Set item click listener.
     */
    fun setItemClickListener(itemClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
