/*
 * Decides whether the rewarded-or-pro panel should appear for a module, based on the selected item
 * and on the reward and pro status.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import pro.AppProChecker
import app.reward.ads.RewardedAdManager

data class RewardedAndPlusViewState(
    val moduleName: String,
    val proItemCount: Int,
    val isSelectedItemPremium: Boolean,
    val hashCode: Int
) {
    fun shouldShow(context: Context?): Boolean {
        // For example, premium true with no reward earned for the module and no pro status gives
        // true. A null context or any one of the other conditions gives false.
        if (context == null || !isSelectedItemPremium
            || RewardedAdManager.isRewardEarned(moduleName)
            || AppProChecker.isAppPro(context.applicationContext)
        ) {
            return false
        }

        return true
    }
}
