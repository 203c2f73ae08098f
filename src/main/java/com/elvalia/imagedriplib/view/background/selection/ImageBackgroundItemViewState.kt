/*
 * Holds one background item's list state (its data model, selection flag, load state and display
 * configuration) and turns it into View visibility values and text for the item's layout. The base
 * type's model and loader properties read and write backgroundDataModel and backgroundLoadResult,
 * so updates through either name reach the same state. Selection and load state are mutable and
 * both feed equals and hashCode, so two states compare equal only when model, load result,
 * selection and configuration all match.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.content.Context
import android.view.View
import app.reward.ads.RewardedAdManager
import com.elvalia.imagedriplib.IntegerResources
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel

/**
 * Background Item View State Class which manages the [backgroundDataModel]'s view state in the list.
 */
class ImageBackgroundItemViewState(
    val backgroundDataModel: BackgroundDataModel,
    var isSelected: Boolean,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState(backgroundDataModel, isSelected, backgroundItemViewConfiguration) {

    /**
     * Background load result
     */
    var backgroundLoadResult: BackgroundLoadState? = null

    /**
     * Background Data Model variable
     */
    override val model: BackgroundDataModel
        get() = backgroundDataModel
    /**
     * Setting loader writes backgroundLoadResult, which every visibility method below reads.
     */
    override var loader: BackgroundLoadState?
        get() = backgroundLoadResult
        set(value) {
            backgroundLoadResult = value
        }

    override fun onSelectedChanged(isSelected: Boolean) {
        // The new flag changes getRetryVisibility, equals and hashCode.
        this.isSelected = isSelected
    }

    /**
     * Loading Progress View visibility
     */
    fun getProgressVisibility(): Int {
        // A null load result counts as not failed, so the view stays GONE.
        return if (backgroundLoadResult?.hasFailed == true) View.VISIBLE else View.GONE
    }

    /**
     * Percent textView text
     */
    fun getPercentText(): String {
        val progress = backgroundLoadResult?.progress
        // The percent sign comes before the number, and toInt() drops any fraction.
        return "%" + progress?.toInt()
    }

    /**
     * Retry View visibility
     */
    fun getRetryVisibility(): Int {
        // Retry can only show once the item is Downloaded or selected; otherwise it is GONE
        // whatever the progress.
        return if (backgroundLoadResult is BackgroundLoadState.Downloaded || isSelected) {
            if (backgroundLoadResult?.isInProgress == true) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
    }

    /**
     * Premium Crown View
     */
    fun getPremiumVisibility(): Int {
        // Once a reward has been earned for "imagedriplib", the crown is hidden for every item.
        val isPurchased = RewardedAdManager.isRewardEarned("imagedriplib")
        // Only premium exactly true shows the crown; false or null hide it.
        return if (isPurchased || backgroundDataModel.background.premium != true) View.GONE else View.VISIBLE
    }

    override fun hashCode(): Int {
        var result = backgroundDataModel.hashCode()
        // Each field is folded in with the 31 multiplier over the same four fields equals
        // compares, and a null load result adds 0; the hash changes whenever loader or isSelected
        // is reassigned.
        result = 31 * result + (backgroundLoadResult?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + backgroundItemViewConfiguration.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // States of other BackgroundItemViewState subclasses are never equal to this one.
        if (other !is ImageBackgroundItemViewState) return false

        if (backgroundDataModel != other.backgroundDataModel) return false
        if (backgroundLoadResult != other.backgroundLoadResult) return false
        if (isSelected != other.isSelected) return false
        if (backgroundItemViewConfiguration != other.backgroundItemViewConfiguration) return false

        return true
    }

    override fun toString(): String {
        return "ImageBackgroundItemViewState(backgroundDataModel=$backgroundDataModel, backgroundLoadResult=$backgroundLoadResult, isSelected=$isSelected, backgroundItemViewConfiguration=$backgroundItemViewConfiguration)"
    }

    companion object {
        /**
         * Whether the layoutDirectionRotation integer resource is 0.
         */
        fun isDefaultRotation(context: Context): Boolean {
            // Any nonzero value of the resource returns false.
            return context.resources.getInteger(IntegerResources.layoutDirectionRotation) == 0
        }
    }
}
