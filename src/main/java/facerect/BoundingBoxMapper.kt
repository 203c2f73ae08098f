package facerect

import android.graphics.RectF
import android.util.Size
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail

/** Maps a face box given as fractions of the image onto the image's pixels. */
object BoundingBoxMapper {
    fun toRectF(box: FaceDetail.BoundingBox, imageSize: Size): RectF = RectF(
        box.x * imageSize.width,
        box.y * imageSize.height,
        (box.x + box.width) * imageSize.width,
        (box.y + box.height) * imageSize.height
    )
}
