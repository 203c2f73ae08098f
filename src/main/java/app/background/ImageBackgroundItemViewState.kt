/*
 * Holds the state of one background image entry, which the adapter shows with the image layout.
 * The data model and configuration never change after construction, while the load result and the
 * selection flag are set from outside. All four values take part in equals and hashCode, so
 * changing the selection or the load result also changes how the item compares and hashes.
 */
package app.background

import background.origin.BackgroundWithOrigin
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult

/**
 * View state of a background image item.
 */
class ImageBackgroundItemViewState(
    override val backgroundDataModel: BackgroundWithOrigin,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState() {

    /**
     * Starts null and is assigned from outside this class.
     */
    override var backgroundLoadResult: BackgroundResult? =
        null

    /**
     * Starts unselected.
     */
    override var isSelected: Boolean =
        false

    /**
     * Instances of other BackgroundItemViewState types never compare equal, whatever data they carry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageBackgroundItemViewState) return false
        return backgroundDataModel == other.backgroundDataModel &&
            backgroundLoadResult == other.backgroundLoadResult &&
            isSelected == other.isSelected &&
            backgroundItemViewConfiguration == other.backgroundItemViewConfiguration
    }

    /**
     * Combines the same four values as equals, with 31 as the multiplier and 0 for a null load
     * result, so states that are equal always share a hash.
     */
    override fun hashCode(): Int {
        var result = backgroundDataModel.hashCode()
        result = result * 31 + (backgroundLoadResult?.hashCode() ?: 0)
        result = result * 31 + isSelected.hashCode()
        result = result * 31 + backgroundItemViewConfiguration.hashCode()
        return result
    }

    override fun toString(): String =
        "ImageBackgroundItemViewState(backgroundDataModel=$backgroundDataModel, backgroundLoadResult=$backgroundLoadResult, isSelected=$isSelected, backgroundItemViewConfiguration=$backgroundItemViewConfiguration)"
}
