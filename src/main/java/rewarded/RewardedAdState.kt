/*
 * The states of one rewarded ad: Loaded and Showing carry the ad, while the others carry nothing.
 */
package rewarded

import com.google.android.gms.ads.rewarded.RewardedAd

sealed class RewardedAdState {
    object Idle : RewardedAdState()
    object Loading : RewardedAdState()
    data class Loaded(val ad: RewardedAd) : RewardedAdState()
    data class Showing(val ad: RewardedAd) : RewardedAdState()
    object LoadFailed : RewardedAdState()
}
