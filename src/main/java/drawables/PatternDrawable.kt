package drawables

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

/**
 * A swatch of a pattern: the pattern's bitmap repeated over the drawable's bounds.
 */
class PatternDrawable(resources: Resources, bitmap: Bitmap?) : BitmapDrawable(resources, bitmap) {
    init {
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}
