/*
 * Carries one integer mode per ad format, and Gson maps each one through its SerializedName key.
 * Every field starts from the matching AdModeDefaults value. The class has an implicit no-argument
 * constructor, so those initializers run when Gson builds an instance, and a key missing from the
 * JSON keeps its default.
 */
package com.elvalia.adlib.model;

import com.google.gson.annotations.SerializedName;

import app.ads.AdModeDefaults;

public class AdConfig {

    /**
     * Gson matches the JSON key, not the field name, so changing this string changes which input
     * key fills the field.
     */
    @SerializedName("adAppOpenMode")
    private int appOpenMode = AdModeDefaults.appOpenMode.getValue();

    @SerializedName("adRewardedInterstitialMode")
    private int rewardedInterstitialMode = AdModeDefaults.rewardedInterstitialMode.getValue();

    @SerializedName("adInterstitialMode")
    private int interstitialMode = AdModeDefaults.interstitialMode.getValue();

    @SerializedName("adNativeMode")
    private int nativeMode = AdModeDefaults.nativeMode.getValue();

    @SerializedName("adBannerMode")
    private int bannerMode = AdModeDefaults.bannerMode.getValue();

    public final int getAppOpenMode() {
        return this.appOpenMode;
    }

    public final int getBannerMode() {
        return this.bannerMode;
    }

    public final int getInterstitialMode() {
        return this.interstitialMode;
    }

    public final int getNativeMode() {
        return this.nativeMode;
    }

    public final int getRewardedInterstitialMode() {
        return this.rewardedInterstitialMode;
    }

    /**
     * The setters store any int as given, with no range check against the default values.
     */
    public final void setAppOpenMode(int mode) {
        this.appOpenMode = mode;
    }

    public final void setBannerMode(int mode) {
        this.bannerMode = mode;
    }

    public final void setInterstitialMode(int mode) {
        this.interstitialMode = mode;
    }

    public final void setNativeMode(int mode) {
        this.nativeMode = mode;
    }

    public final void setRewardedInterstitialMode(int mode) {
        this.rewardedInterstitialMode = mode;
    }
}
