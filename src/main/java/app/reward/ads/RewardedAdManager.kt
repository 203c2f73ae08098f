/*
 * Shows a rewarded ad through the library AdManager and keeps a per-module flag for earned
 * rewards. showRewardedAd logs the click, puts the dismiss callback and reward listener into
 * holders, and passes them on. The listener sets the flag, isRewardEarned reads it, and
 * resetRewardState clears it.
 */
package app.reward.ads

import androidx.fragment.app.FragmentActivity
import com.elvalia.adlib.AdManager
import app.callback3.ActionCallback
import app.events2.AnalyticsEvents
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import kotlin.jvm.internal.Ref

object RewardedAdManager {

    val rewardedModules = hashMapOf<String, Boolean>()

    fun isRewardEarned(moduleName: String): Boolean {
        // A module that was never rewarded reads as false, and so does one that was reset.
        return rewardedModules[moduleName] ?: false
    }

    fun resetRewardState(moduleName: String) {
        rewardedModules[moduleName] = false
    }

    fun showRewardedAd(
        moduleName: String,
        activity: FragmentActivity,
        onAdShowed: (Boolean) -> Unit,
        onRewardEarned: ActionCallback<Unit>
    ) {
        AnalyticsEvents.logRewardStatus("clicked", moduleName)

        // The callback gets a holder of its own so it can clear it once the ad closes or fails.
        val rewardedVideoCallbackRef = Ref.ObjectRef<FullScreenContentCallback?>()
        rewardedVideoCallbackRef.element = AdDismissCallback(
            moduleName,
            rewardedVideoCallbackRef,
            onAdShowed
        )

        val onRewardEarnedListenerRef = Ref.ObjectRef<OnUserEarnedRewardListener?>()
        onRewardEarnedListenerRef.element = RewardEarnedListener(moduleName, onRewardEarned)

        // This throws IllegalStateException if AdManager was never initialized, and by then the
        // click has already been logged.
        val adManager = AdManager.instance
            ?: error("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        // The reward listener goes through RewardListenerDelegate, which passes on one reward and
        // then drops the listener.
        adManager.showRewardedAd(
            activity,
            rewardedVideoCallbackRef.element,
            RewardListenerDelegate(onRewardEarnedListenerRef)
        )
    }
}
