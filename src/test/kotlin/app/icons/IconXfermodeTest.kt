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
            icon.drawIcon(Canvas(plain), 256f, 256f, 0f, 0f, false)
            val opaque = (0 until 256 * 256).filter { Color.alpha(plain.getPixel(it % 256, it / 256)) == 255 }
            val inside = opaque[opaque.size / 2]
            val pixel = pixelInsideAfterMaskedDraw(icon, 256, 256, inside % 256, inside / 256)
            assertEquals(icon.javaClass.simpleName, Color.RED, pixel)
        }
    }

    @Test
    fun drawLeavesTheCallersSaveInPlace() {
        listOf(BannerIcon2(), BlobIcon2(), LeafIcon4(), WedgeIcon(), FlameIcon2(), app.icons2.BuildingIcon()).forEach { icon ->
            val canvas = Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
            canvas.save()
            icon.drawIcon(canvas, 64f, 64f, 0f, 0f, false)
            assertEquals(icon.javaClass.simpleName, 2, canvas.saveCount)
        }
    }
}
