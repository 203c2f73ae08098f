package app.background

import background.origin.BackgroundWithOrigin
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult

/**
 * One cell of the background list: the catalog item it shows, the result of loading it and
 * whether it is the chosen one.
 */
sealed class BackgroundItemViewState {
    abstract val backgroundDataModel: BackgroundWithOrigin
    abstract var backgroundLoadResult: BackgroundResult?
    abstract var isSelected: Boolean
}
