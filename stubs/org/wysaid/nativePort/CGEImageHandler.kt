// Stand-in for the CGE image library's image handler, org.wysaid.nativePort.CGEImageHandler,
// whose native library is not in the tree: it holds the picture and the filter attached to it,
// and draws the picture through a deform filter's mesh on the CPU (CGEDeformFilterWrapper). The
// drawn result is what a frame shows and what the editor saves.
package org.wysaid.nativePort

import android.graphics.Bitmap

class CGEImageHandler {

    /** The handler's address, as its functions take it. */
    @JvmField
    var a: Long = CGENativeObjects.add(Handler())

    fun nativeInitWithBitmap(address: Long, bitmap: Bitmap): Boolean {
        val handler = handler(address) ?: return false
        if (bitmap.isRecycled) return false
        handler.source = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        handler.result = null
        return true
    }

    fun nativeSetFilterWithAddress(address: Long, filterAddress: Long) {
        val handler = handler(address) ?: return
        handler.filter = CGENativeObjects.get(filterAddress) as? DeformMesh
        handler.result = null
    }

    fun nativeProcessingFilters(address: Long) {
        handler(address)?.render()
    }

    /** Draws the current result: the picture through the filter, or the picture when the intensity is 0. */
    fun nativeDrawResult(address: Long) {
        handler(address)?.render()
    }

    fun nativeSetDrawerFlipScale(address: Long, x: Float, y: Float) {
        handler(address)?.flip = floatArrayOf(x, y)
    }

    /** 0 shows the picture as it came, 1 with the filter applied. */
    fun nativeSetFilterIntensity(address: Long, intensity: Float) {
        handler(address)?.intensity = intensity
    }

    /** A copy of the result, at the picture's size, or null before a picture is set. */
    fun nativeGetResultBitmap(address: Long): Bitmap? =
        handler(address)?.render()?.copy(Bitmap.Config.ARGB_8888, false)

    fun nativeRelease(address: Long) {
        CGENativeObjects.remove(address)
    }

    private fun handler(address: Long): Handler? = CGENativeObjects.get(address) as? Handler

    private class Handler {
        var source: Bitmap? = null
        var filter: DeformMesh? = null
        var result: Bitmap? = null
        var resultVersion = -1
        var intensity = 1f
        var flip = floatArrayOf(1f, 1f)

        fun render(): Bitmap? {
            val src = source ?: return null
            val mesh = filter
            if (mesh == null || intensity == 0f) return src
            result?.let { if (resultVersion == mesh.version) return it }
            val w = src.width
            val h = src.height
            val pixels = IntArray(w * h)
            src.getPixels(pixels, 0, w, 0, 0, w, h)
            val out = IntArray(w * h)
            val p = FloatArray(2)
            for (y in 0 until h) for (x in 0 until w) {
                mesh.sample((x + 0.5f) / w, (y + 0.5f) / h, p, 0)
                val sx = (p[0] * w).toInt().coerceIn(0, w - 1)
                val sy = (p[1] * h).toInt().coerceIn(0, h - 1)
                out[y * w + x] = pixels[sy * w + sx]
            }
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(out, 0, w, 0, 0, w, h)
            result = bitmap
            resultVersion = mesh.version
            return bitmap
        }
    }
}
