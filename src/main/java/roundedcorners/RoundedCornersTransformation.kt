/*
 * Center-crops an image to a square for Picasso and draws it with rounded corners whose radius is
 * an eighth of the side.
 */
package roundedcorners

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedCornersTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        // These offsets center the crop. For example, a 300x200 source gives size 200, x 50 and y
        // 0, and a radius of 25.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        if (squaredBitmap != source) {
            source.recycle()
        }

        val output = Bitmap.createBitmap(size, size, source.config)

        val canvas = Canvas(output)

        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        val radius = size / 8f
        canvas.drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), radius, radius, paint)

        squaredBitmap.recycle()
        return output
    }

    /**
     * Picasso uses this key to tell cached results of this transformation apart.
     */
    override fun key(): String = "rounded_corners"

}
