package crop

/**
 * Where a picture was written.
 */
data class SavedImageData(
    val filePath: String
)
