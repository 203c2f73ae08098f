package model

import com.google.gson.annotations.SerializedName

/**
 * A web-to-app event of the user, as posted to the event URL.
 */
data class ClientEvent(
    @SerializedName("package_name") val packageName: String,
    @SerializedName("event_name") val eventName: String,
    @SerializedName("event_data") val eventData: String?,
    @SerializedName("user_id") val userId: String,
    @SerializedName("media_source") val mediaSource: String
)

/** The name AnalyticsEventSender builds a [ClientEvent] under. */
typealias EventRequest = ClientEvent
