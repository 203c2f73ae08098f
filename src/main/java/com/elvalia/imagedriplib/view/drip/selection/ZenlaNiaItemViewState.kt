package com.elvalia.imagedriplib.view.drip.selection

import android.content.Context
import android.view.View
import app.reward.ads.RewardedAdManager
import com.elvalia.imagedriplib.IntegerResources
import com.elvalia.imagedriplib.view.drip.model.DripDataModel

/**
 * View state of one drip item of the selection row: its data model, selection and load result.
 */
class ZenlaNiaItemViewState(
    val dripDataModel: DripDataModel,
    private var isSelected: Boolean,
    @JvmField val dripItemViewConfiguration: DripItemViewConfiguration
) : DripSelectionItem(dripDataModel, isSelected, dripItemViewConfiguration) {

    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun isSelected(): Boolean = isSelected

    /**
     * The progress row shows while the drip (and its segmentation) loads.
     */
    fun getProgressVisibility(): Int =
        if (dripLoader?.isInProgress == true) View.VISIBLE else View.GONE

    /**
     * The failed-load icon shows when the load failed.
     */
    fun getIconVisibility(): Int =
        if (dripLoader?.isFailed == true) View.VISIBLE else View.GONE

    /**
     * Truncated percent, e.g. progress 42.7 gives "%42".
     */
    fun getPercentText(): String = "%" + dripLoader?.progress?.toInt()

    /**
     * The premium crown, hidden once a reward for "imagedriplib" was earned.
     */
    fun getBadgeVisibility(): Int {
        val isPurchased = RewardedAdManager.isRewardEarned("imagedriplib")
        return if (isPurchased || dripDataModel.drip.premium != true) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Whether the layoutDirectionRotation integer resource is 0.
         */
        @JvmStatic
        fun isDefaultRotation(context: Context): Boolean {
            return context.resources.getInteger(IntegerResources.layoutDirectionRotation) == 0
        }
    }
}
