package syvavex

import com.elvalia.doubleexposurelib.ui.MaskViewState

/**
 * View state holder class for double exposure view states
 */
class ViewStateHolder(
    val viewState: MaskViewState,
    val position: Int,
    val count: Int,
    val visible: Boolean
)
