/*
 * Holds the state of the custom background entry: a data model and configuration fixed at
 * construction, plus a load result and selection flag that can be reassigned. equals and hashCode
 * cover all four values, so reassigning the load result or the selection changes both the item's
 * equality and its hash while it sits in a list.
 */
package app.background

import background.origin.BackgroundWithOrigin
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult

/**
 * View state of the custom background item.
 */
class CustomBackgroundItemViewState(
    override val backgroundDataModel: BackgroundWithOrigin,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState() {

    override var backgroundLoadResult: BackgroundResult? =
        null

    override var isSelected: Boolean =
        false

    /**
     * Requires this exact class, so an image or remove state carrying the same data is never equal
     * to this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomBackgroundItemViewState) return false
        return backgroundDataModel == other.backgroundDataModel &&
            backgroundLoadResult == other.backgroundLoadResult &&
            isSelected == other.isSelected &&
            backgroundItemViewConfiguration == other.backgroundItemViewConfiguration
    }

    /**
     * A null load result adds 0, so an unselected state with data hash h and no result reaches
     * (h*31)*31 plus false's hash before the configuration is mixed in.
     */
    override fun hashCode(): Int {
        var result = backgroundDataModel.hashCode()
        result = result * 31 + (backgroundLoadResult?.hashCode() ?: 0)
        result = result * 31 + isSelected.hashCode()
        result = result * 31 + backgroundItemViewConfiguration.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomBackgroundItemViewState(backgroundDataModel=$backgroundDataModel, backgroundLoadResult=$backgroundLoadResult, isSelected=$isSelected, backgroundItemViewConfiguration=$backgroundItemViewConfiguration)"
}
