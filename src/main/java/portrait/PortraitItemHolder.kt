package portrait

import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem

/**
 * Wraps a single PortraitSelectionItem; the reference cannot be reassigned after construction.
 */
class PortraitItemHolder(val portraitItemViewState: PortraitSelectionItem)
