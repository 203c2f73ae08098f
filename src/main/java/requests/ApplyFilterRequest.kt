package requests

/**
 * A filter (a variant's id, [filterId]) to apply to one face of an image the platform processed.
 */
data class ApplyFilterRequest(
    val subscriptionAccessToken: String?,
    val faceId: String,
    val filterId: String,
    val imageId: String,
)
