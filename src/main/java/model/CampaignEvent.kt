package model

import com.google.gson.annotations.SerializedName

/**
 * The install's web campaign (af_sub), as posted to the af_sub URL.
 */
data class CampaignEvent(
    @SerializedName("platform") val platform: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("af_sub") val afSub: String
)

/** The name AnalyticsEventSender builds a [CampaignEvent] under. */
typealias AfSubRequest = CampaignEvent
