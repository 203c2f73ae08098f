/*
 * Pans all bitmaps of one mirror group by the same drag offset, clamping each item on its own. For
 * each item, the current matrix maps the original bitmap bounds to find where it is drawn now. A
 * move that stays in range is added to the matrix. A move past either limit makes the item rebuild
 * its matrix pinned at that limit.
 */
package image.mirror

import android.graphics.RectF
import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import java.util.ArrayList

class MirrorGroup(
    val mirrorWay: MirrorWay,
    val bitmapMetadataList: List<MirrorItemBitmapMetaData>
) {

    var orientation = Orientation.HORIZONTAL
    val rectF = RectF()

    fun translateX(dx: Float) {

        for (mirror in bitmapMetadataList) {

            val dst = RectF()

            mirror.bitmapMatrix.mapRect(dst, mirror.originalRectF)

            // The drawn bitmap's overhang past its slot. The left edge may run from rectF.left
            // minus this (right edges aligned) up to rectF.left (left edges aligned). E.g. a slot
            // with left 100 and width 200 holding a 300-wide drawing gives the range 0..100, so
            // left 50 with dx -80 gives -30, which is pinned to 0.
            val maxTranslateX = dst.width() - mirror.rectF.width()

            //out of bounds checks
            val tx = mirror.rectF.left - maxTranslateX
            val btx = mirror.rectF.left
            val moveItem = dst.left + dx

            if (moveItem < tx) {
                mirror.applyTranslateX(tx)
            } else if (moveItem > btx) {
                mirror.applyTranslateX(btx)
            } else {
                mirror.bitmapMatrix.postTranslate(dx, 0f)
            }
        }
    }

    fun translateY(dy: Float) {

        for (mirror in bitmapMetadataList) {

            val dst = RectF()

            mirror.bitmapMatrix.mapRect(dst, mirror.originalRectF)

            // Same clamp as translateX, on the vertical axis with top edges and heights.
            val maxTranslateY = dst.height() - mirror.rectF.height()

            //out of bounds checks
            val ty = mirror.rectF.top - maxTranslateY
            val bty = mirror.rectF.top
            val moveItem = dst.top + dy

            if (moveItem < ty) {
                mirror.applyTranslateY(ty)
            } else if (moveItem > bty) {
                mirror.applyTranslateY(bty)
            } else {
                mirror.bitmapMatrix.postTranslate(0f, dy)
            }
        }
    }
}
