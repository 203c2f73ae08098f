package app.poster.state

import com.elvalia.imageposterlib.ui.selection.ItemViewState

/**
 * Wraps the selected item once its load is ready, so the poster view can show it.
 */
class PosterSelectionState(val viewState: ItemViewState)
