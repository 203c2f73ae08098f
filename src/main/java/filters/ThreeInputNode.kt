package filters

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * A filter fed by two extra images, a back one and a front one, each laid over the picture by its
 * own blend effect (see BlendInputNode). The texture ids name the slot each blend effect reads.
 */
class ThreeInputNode : GPUImageFilterGroup() {

    val backTextureId = 0
    val frontTextureId = 1

    var backBlendMode: Int = 0
    var frontBlendMode: Int = 0

    private val inputs = arrayOfNulls<Bitmap>(2)

    fun setBitmaps(back: Bitmap?, front: Bitmap?) {
        inputs[backTextureId] = back
        inputs[frontTextureId] = front
    }

    fun bitmapAt(textureId: Int): Bitmap? = inputs.getOrNull(textureId)

    fun addEffect(effect: GPUImageFilter) {
        addFilter(effect)
    }
}
