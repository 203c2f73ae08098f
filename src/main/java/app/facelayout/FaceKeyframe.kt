package app.facelayout

/**
 * One face of the processing screen's moving face wall: its size as a share of a cell, its offsets
 * (shares of a cell) and the photo/cartoon pair it shows.
 */
data class FaceKeyframe(
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val item: FaceLayoutItem
)
