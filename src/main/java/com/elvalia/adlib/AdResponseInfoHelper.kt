package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

/**
 * The ad network that served an ad, for the paid-impression event.
 */
object AdResponseInfoHelper {

    /**
     * The mediation adapter's class name, or "unknown" when the ad has no response info yet.
     */
    fun getInfo(responseInfo: ResponseInfo?): String =
        responseInfo?.mediationAdapterClassName ?: "unknown"
}
