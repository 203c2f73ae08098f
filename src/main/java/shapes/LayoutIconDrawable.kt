/*
 * Draws a collage layout's icon from the layout's own polygons. inflate reads which layout to draw
 * and sets a 24 dp intrinsic size. Each bounds change rebuilds that layout at the bounds' pixel
 * size with CreateCollage, shrinks every cell toward the centre of its bounding box and stores the
 * result as paths. draw fills the paths in order, cycling through five shades at the alpha that
 * was last set.
 */
package shapes

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * A collage layout's icon drawn from the layout's own polygons, each cell a little inset and in a
 * shade of its own so the cells stand apart (also where one lies over another). Its drawable XML names the layout: `<shapes.LayoutIconDrawable photos="3"
 * layout="7" />` is layer 7 of CreateCollage's layouts for three photos.
 */
class LayoutIconDrawable : Drawable() {

    private var photos = 1
    private var layout = 0
    private var size = 24
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shades = intArrayOf(0xFFE0E0E0.toInt(), 0xFF90CAF9.toInt(), 0xFFA5D6A7.toInt(), 0xFFFFCC80.toInt(), 0xFFCE93D8.toInt())
    private val cells = ArrayList<Path>()
    private var shadeAlpha = 255

    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?) {
        // Both attributes are required: if one is missing, toInt on a null value fails the
        // inflation. layout must also be below the layout count for photos, or onBoundsChange
        // fails.
        photos = attrs.getAttributeValue(null, "photos").toInt()
        layout = attrs.getAttributeValue(null, "layout").toInt()
        // For example, a density of 2.0 gives 48 px on each side.
        size = (24 * r.displayMetrics.density).toInt()
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun onBoundsChange(bounds: Rect) {
        cells.clear()
        // Empty bounds leave no cells, so nothing is drawn and the gap below never works on a zero
        // width.
        if (bounds.isEmpty) return
        // 48 px wide gives a 3 px gap on each side of every cell.
        val gap = bounds.width() / 16f
        for (shape in LayoutBase.CreateCollage(false, photos, bounds.width(), bounds.height()).layers[layout].shapes) {
            // The box starts at the first point and grows to the polygon's axis-aligned bounds.
            val box = RectF(shape[0].x, shape[0].y, shape[0].x, shape[0].y)
            shape.forEach { box.union(it.x, it.y) }
            // The scale takes the gap off each side. For a 24 px wide cell with a 3 px gap: (24 −
            // 6) / 24 = 0.75. A cell narrower than two gaps is clamped to 0 and shrinks to a line
            // through its centre.
            val sx = ((box.width() - 2 * gap) / box.width()).coerceAtLeast(0f)
            val sy = ((box.height() - 2 * gap) / box.height()).coerceAtLeast(0f)
            val path = Path()
            shape.forEachIndexed { i, p ->
                val x = bounds.left + box.centerX() + (p.x - box.centerX()) * sx
                val y = bounds.top + box.centerY() + (p.y - box.centerY()) * sy
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            cells.add(path)
        }
    }

    override fun draw(canvas: Canvas) {
        cells.forEachIndexed { i, cell ->
            paint.color = shades[i % shades.size]
            // Setting the color also replaces the paint's alpha, so the alpha must be set again
            // after it on every cell.
            paint.alpha = shadeAlpha
            canvas.drawPath(cell, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // The value is only stored; it takes effect on the next draw.
        shadeAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
