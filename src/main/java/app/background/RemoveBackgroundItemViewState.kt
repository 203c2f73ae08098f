/*
 * Holds the state of the entry that removes the current background, which the adapter shows with
 * the removal layout and a fixed icon. Its data model and configuration are set at construction,
 * and the load result and selection flag can be changed later. equals and hashCode use all four
 * values, so two remove entries compare equal only while their selection and load result also
 * match.
 */
package app.background

import background.origin.BackgroundWithOrigin
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult

/**
 * Represents a remove background icon which are used for removing current background
 */
class RemoveBackgroundItemViewState(
    override val backgroundDataModel: BackgroundWithOrigin,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState() {

    /**
     * Starts null and is set from outside.
     */
    override var backgroundLoadResult: BackgroundResult? =
        null

    override var isSelected: Boolean =
        false

    /**
     * Equal only to another RemoveBackgroundItemViewState; image or custom states with the same
     * data never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveBackgroundItemViewState) return false
        return backgroundDataModel == other.backgroundDataModel &&
            backgroundLoadResult == other.backgroundLoadResult &&
            isSelected == other.isSelected &&
            backgroundItemViewConfiguration == other.backgroundItemViewConfiguration
    }

    /**
     * Mixes the four fields with a multiplier of 31 in the same order as equals, treating a null
     * load result as 0.
     */
    override fun hashCode(): Int {
        var result = backgroundDataModel.hashCode()
        result = result * 31 + (backgroundLoadResult?.hashCode() ?: 0)
        result = result * 31 + isSelected.hashCode()
        result = result * 31 + backgroundItemViewConfiguration.hashCode()
        return result
    }

    override fun toString(): String =
        "RemoveBackgroundItemViewState(backgroundDataModel=$backgroundDataModel, backgroundLoadResult=$backgroundLoadResult, isSelected=$isSelected, backgroundItemViewConfiguration=$backgroundItemViewConfiguration)"
}
