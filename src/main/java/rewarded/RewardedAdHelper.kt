package rewarded

import androidx.fragment.app.FragmentActivity
import app.rewarded.RewardEarnedListener
import app.rewarded.RewardedAdCallback
import com.elvalia.adlib.AdManager
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/**
 * Shows the app's rewarded ad through the ad manager: [onAdShowed] once the ad was shown and
 * dismissed, [onRewardEarned] when the user earned the reward. Nothing happens without an ad
 * manager.
 */
class RewardedAdHelper {

    fun showRewardedAdIfLoaded(
        activity: FragmentActivity,
        onAdShowed: () -> Unit,
        onRewardEarned: () -> Unit
    ) {
        val adManager = AdManager.instance ?: return
        val callbackRef = Ref.ObjectRef<FullScreenContentCallback?>()
        callbackRef.element = RewardedAdCallback(callbackRef) { shown ->
            if (shown) onAdShowed()
        }
        adManager.showRewardedAd(activity, callbackRef.element, RewardEarnedListener(onRewardEarned))
    }
}
