package eraser

/** The state's context once the image is ready to mask. */
data class EraserContext(
    val imageId: String?,
    val width: Int,
    val height: Int,
)
