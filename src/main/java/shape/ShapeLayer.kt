package shape

import android.graphics.Bitmap
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape

/**
 * One layer of a spiral shape, drawn behind the photo when [zOrder] is negative and in front of it
 * when positive.
 */
sealed class ShapeLayer {

    abstract val zOrder: Int

    abstract val bitmap: Bitmap?

    class Loaded(
        override val zOrder: Int,
        override val bitmap: Bitmap?,
        val shape: Shape
    ) : ShapeLayer()
}
