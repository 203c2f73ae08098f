/* Stand-in for Google Mobile Ads' MediaContent (see StandInAds.kt in this package). */
package com.google.android.gms.ads

interface MediaContent {
    fun hasVideoContent(): Boolean
}
