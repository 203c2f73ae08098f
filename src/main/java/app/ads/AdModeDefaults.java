/*
 * Fixed default modes for each ad format: app-open and rewarded interstitial default to NORMAL,
 * while interstitial, native and banner default to ON. Each field is static final and refers to an
 * enum constant, so every reader sees the same values.
 */
package app.ads;

import com.elvalia.adlib.model.AdAppOpenMode;
import com.elvalia.adlib.model.AdBannerMode;
import com.elvalia.adlib.model.AdInterstitialMode;
import com.elvalia.adlib.model.AdNativeMode;
import com.elvalia.adlib.model.AdRewardedInterstitialMode;

import org.jetbrains.annotations.NotNull;

public final class AdModeDefaults {

    @NotNull
    public static final AdAppOpenMode appOpenMode = AdAppOpenMode.NORMAL;

    @NotNull
    public static final AdInterstitialMode interstitialMode = AdInterstitialMode.ON;

    @NotNull
    public static final AdNativeMode nativeMode = AdNativeMode.ON;

    @NotNull
    public static final AdBannerMode bannerMode = AdBannerMode.ON;

    @NotNull
    public static final AdRewardedInterstitialMode rewardedInterstitialMode = AdRewardedInterstitialMode.NORMAL;
}
