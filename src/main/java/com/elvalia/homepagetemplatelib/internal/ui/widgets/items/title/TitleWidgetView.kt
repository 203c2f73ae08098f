/*
 * Inflates the title layout into itself and forwards root taps, together with the current state,
 * to a listener set after construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.WidgetHomePageTemplateTitleBinding

internal class TitleWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The click handler reads this at tap time, so callers must assign it before taps have effect.
     */
    var state: TitleState? = null
    private var itemClickListener: ((state: TitleState) -> Unit)? = null

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    val binding: WidgetHomePageTemplateTitleBinding =
        WidgetHomePageTemplateTitleBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    init {
        // A tap while state is null is ignored.
        binding.root.setOnClickListener { itemClickListener?.invoke(state ?: return@setOnClickListener) }
    }

    fun setItemClickListener(itemClickListener: (state: TitleState) -> Unit) {
        this.itemClickListener = itemClickListener
    }

}
