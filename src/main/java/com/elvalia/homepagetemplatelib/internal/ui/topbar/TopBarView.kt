/*
 * A ConstraintLayout that inflates the top bar binding into itself. It routes clicks on its badge
 * layout and icon buttons to callbacks, passing the matching part of topBarState read at click
 * time.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewHomePageTemplateTopbarBinding

internal class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding =
        ViewHomePageTemplateTopbarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The click handlers read this when a click happens. While it or the relevant part is null,
     * clicks are ignored.
     */
    var topBarState: TopBarState? = null

    fun setOnBadgeClickListener(clickListener: (TopBarState.Badge) -> Unit) {
        // Calling a setter again replaces the earlier listener on the same view.
        binding.layoutButtonBadge.setOnClickListener { topBarState?.badge?.let(clickListener) }
    }

    fun setOnIconClickListener(clickListener: (TopBarState.Icon) -> Unit) {
        binding.buttonIcon.setOnClickListener { topBarState?.icon?.let(clickListener) }
    }

    fun setOnSecondaryIconClickListener(clickListener: (TopBarState.Icon) -> Unit) {
        binding.buttonSecondaryIcon.setOnClickListener { topBarState?.secondaryIcon?.let(clickListener) }
    }
}
