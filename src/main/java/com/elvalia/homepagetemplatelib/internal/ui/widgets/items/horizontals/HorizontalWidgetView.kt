/*
 * A frame layout that inflates the horizontals layout and hosts a HorizontalWidgetAdapter on its
 * recycler view. It relays item clicks from the adapter to whichever listener was last passed to
 * setItemClickListener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import app.binding.home.RecyclerCardBinding
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAdapter

@SuppressLint("ClickableViewAccessibility")
internal class HorizontalWidgetView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(
    context,
    set,
    defStyleAttr
) {

    /**
     * Stays null until set, and clicks that arrive before then are dropped.
     */
    private var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

    val adapter: HorizontalWidgetAdapter

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this view's child.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.widget_home_page_template_horizontals,
            this,
            false
        )
        addView(rootView)

        val binding = RecyclerCardBinding.bind(rootView)
        adapter = HorizontalWidgetAdapter().apply {
            binding.recyclerViewHorizontals.adapter = this

            // Reads the field on each click instead of capturing it, so a listener set after
            // construction still takes effect.
            itemClickListener = {
                this@HorizontalWidgetView.itemClickListener?.invoke(it)
            }
        }

        binding.recyclerViewHorizontals.itemAnimator = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
