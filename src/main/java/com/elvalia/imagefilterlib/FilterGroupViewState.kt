/*
 * Holds the state of each filter layer. FilterGroupMapper maps any null layer, or a null or empty
 * adjust list, to an unchanged-image placeholder.
 */
package com.elvalia.imagefilterlib

import app.model.state.FilterItemViewState
import app.toggle.GlitchFilterItemState
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import overlay.OverlayFilterItemViewState

data class FilterGroupViewState(
    val filterItemViewState: FilterItemViewState? = null,
    val glitchItemViewState: GlitchFilterItemState? = null,
    val overlayItemViewState: OverlayFilterItemViewState? = null,
    val adjustItemViewStateList: List<AdjustItemViewState>? = null
)
