/*
 * Checks how icons draw with the xfermode flag set. The shapes are drawn for real in native
 * graphics mode. With the flag, pixels inside the icon's shape must keep the red picture already
 * on the canvas. A further test requires that drawIcon leaves the canvas save count as the caller
 * set it.
 */
package app.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** An icon drawn with its xfermode flag masks what is on the canvas instead of painting over it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconXfermodeTest {

    /**
     * Fills the bitmap with red, then draws the icon over it with the flag set. A red result at
     * (x, y) means that point kept the picture.
     */
    private fun pixelInsideAfterMaskedDraw(icon: IconBase, width: Int, height: Int, x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        icon.drawIcon(Canvas(bitmap), width.toFloat(), height.toFloat(), 0f, 0f, true)
        return bitmap.getPixel(x, y)
    }

    @Test
    fun icon505KeepsThePictureInsideItsShape() {
        assertEquals(Color.RED, pixelInsideAfterMaskedDraw(Icon505Drawable(), 512, 505, 200, 200))
    }

    @Test
    fun scrollIconKeepsThePictureInsideItsShape() {
        assertEquals(Color.RED, pixelInsideAfterMaskedDraw(ScrollIcon(), 229, 512, 200, 300))
    }

    @Test
    fun cornerShapeIconKeepsThePictureInsideItsShape() {
        assertEquals(Color.RED, pixelInsideAfterMaskedDraw(CornerShapeIcon(), 512, 510, 100, 400))
    }

    @Test
    fun siblingIconsKeepThePictureInsideTheirShapes() {
        listOf(ArcIcon(), ArcShapeIcon(), BannerIcon(), BannerIcon2(), BannerIcon3(), BannerIcon4(), BlobIcon(),
            BlobIcon2(), BlobIcon3(), DropIcon2(), DropIcon3(), FlagIcon(), FlameIcon(), FlowerIcon(), LeafIcon(),
            LeafIcon2(), LeafIcon3(), LeafIcon4(), LeafIcon5(), MountainIcon(), TileIcon(), WaveIcon(), WaveIcon2(),
            WaveIcon3(), WedgeIcon()).forEach { icon ->
            val plain = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
            // Drawn without the flag on a transparent bitmap, the icon's alpha shows its shape.
            icon.drawIcon(Canvas(plain), 256f, 256f, 0f, 0f, false)
            val masked = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
            masked.eraseColor(Color.RED)
            icon.drawIcon(Canvas(masked), 256f, 256f, 0f, 0f, true)
            // Every pixel at least two pixels inside the shape's opaque area keeps the picture.
            val shape = IntArray(256 * 256).also { plain.getPixels(it, 0, 256, 0, 0, 256, 256) }
            // Points outside the bitmap count as not opaque, so pixels near the border or the
            // shape's edge are never tested.
            val opaque = { x: Int, y: Int -> x in 0 until 256 && y in 0 until 256 && Color.alpha(shape[y * 256 + x]) == 255 }
            // Index i maps to (i % 256, i / 256), so 257 gives (1, 1). Only pixels whose whole 5x5
            // neighbourhood is opaque are kept, and of those, the ones that are not red.
            val lost = (0 until 256 * 256).map { it % 256 to it / 256 }
                .filter { (x, y) -> (-2..2).all { dx -> (-2..2).all { dy -> opaque(x + dx, y + dy) } } }
                .filter { (x, y) -> masked.getPixel(x, y) != Color.RED }
            // Only the first five lost pixels are reported, which keeps the failure message short.
            assertEquals(icon.javaClass.simpleName, emptyList<Pair<Int, Int>>(), lost.take(5))
        }
    }

    @Test
    fun drawLeavesTheCallersSaveInPlace() {
        listOf(BannerIcon2(), BlobIcon2(), LeafIcon4(), WedgeIcon(), FlameIcon2(), app.icons2.BuildingIcon()).forEach { icon ->
            val canvas = Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
            // This raises the save count from 1 to 2. drawIcon must leave it at 2, so its own
            // saves and restores balance and never undo the caller's save.
            canvas.save()
            icon.drawIcon(canvas, 64f, 64f, 0f, 0f, false)
            assertEquals(icon.javaClass.simpleName, 2, canvas.saveCount)
        }
    }
}
