package eraser

/** The signed-URL request of an erase job, as JSON. */
data class EraserRequestBody(
    val fileKey: String,
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
)
