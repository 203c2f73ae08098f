package com.elvalia.payboxlib.api.inapp.repository;

import com.appsflyer.internal.h_2;

import org.jetbrains.annotations.NotNull;

public final class InAppVerifyRequest {

    @NotNull
    public final String appId;

    @NotNull
    public final String platform;

    @NotNull
    public final String purchaseToken;

    /**
     * Both parameters are Strings, so swapped arguments still compile; platform is always
     * "ANDROID", never taken from the caller.
     */
    public InAppVerifyRequest(@NotNull String purchaseToken, @NotNull String appId) {
        h_2.a(purchaseToken, "purchaseToken", "ANDROID", "platform", appId, "appId");
        this.purchaseToken = purchaseToken;
        this.platform = "ANDROID";
        this.appId = appId;
    }
}
