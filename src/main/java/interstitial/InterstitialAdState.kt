/*
 * The states of the one interstitial that InterstitialManager holds. Loaded, Showing and
 * FailedToShowed carry the ad object itself.
 */
package interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class InterstitialAdState {
    object Idle : InterstitialAdState()
    object Loading : InterstitialAdState()
    data class Loaded(val ad: InterstitialAd) : InterstitialAdState()
    data class Showing(val ad: InterstitialAd) : InterstitialAdState()
    data class FailedToShowed(val ad: InterstitialAd) : InterstitialAdState()
    object LoadFailed : InterstitialAdState()
}
