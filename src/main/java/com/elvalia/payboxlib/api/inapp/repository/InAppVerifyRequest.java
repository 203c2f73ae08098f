/*
 * Carries the three string values of a verification request. The platform is fixed to ANDROID, so
 * callers supply only the purchase token and the app id.
 */
package com.elvalia.payboxlib.api.inapp.repository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InAppVerifyRequest {

    @NotNull
    public final String appId;

    @NotNull
    public final String platform;

    @NotNull
    public final String purchaseToken;

    /**
     * Argument order is purchaseToken then appId. A null for either fails its check before any
     * field is set.
     */
    public InAppVerifyRequest(@NotNull String purchaseToken, @NotNull String appId) {
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter("ANDROID", "platform");
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.purchaseToken = purchaseToken;
        this.platform = "ANDROID";
        this.appId = appId;
    }
}
