/*
 * Hosts a recycler view with a ToolsAdapter and forwards taps on the adapter's items to one
 * listener, which can be set or replaced at any time.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import app.binding.home.RecyclerViewBinding

internal class ToolsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val adapter = ToolsAdapter()

    private var itemClickListener: ((ToolsState.Item) -> Unit)? = null

    init {
        val binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerViewTools.adapter = adapter

        // The adapter gets a fixed lambda that reads itemClickListener on each tap, so a listener
        // set later still takes effect; taps before one is set are dropped.
        adapter.clickListener = { item ->
            itemClickListener?.invoke(item)
        }
    }

    fun setItemClickListener(itemClickListener: (ToolsState.Item) -> Unit) {
        this.itemClickListener = itemClickListener
    }

}
