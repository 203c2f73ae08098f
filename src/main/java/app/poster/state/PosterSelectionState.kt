package app.poster.state

import com.elvalia.imageposterlib.ui.selection.SelectableItem

/**
 * Wraps one selectable item and holds no selection flag itself.
 */
class PosterSelectionState(val itemViewState: SelectableItem)
