package eraser

/** The signed-URL answer of an erase job: where to upload, and the job's and image's ids. */
data class EraserSignedUrlResponse(
    val correlationId: String?,
    val uploadUrl: String?,
    val imageId: String?,
)
