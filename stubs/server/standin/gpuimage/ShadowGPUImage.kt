// Stand-in for GPUImage's OpenGL ES rendering (jp.co.cyberagent.android.gpuimage.GPUImage), for the
// JVM runs: Robolectric routes the calls here (robolectric.properties: instrumentedPackages,
// shadows). It keeps the filter and image it is given and renders with CpuFilterRenderer instead of
// an EGL surface; there is no GL surface to draw to or refresh.
package standin.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GPUImage::class)
class ShadowGPUImage {

    private var currentFilter: GPUImageFilter? = null
    private var currentImage: Bitmap? = null

    @Implementation
    fun __constructor__(context: Context) {
    }

    @Implementation
    fun setGLSurfaceView(view: GLSurfaceView) {
    }

    @Implementation
    fun requestRender() {
    }

    @Implementation
    fun setFilter(filter: GPUImageFilter) {
        currentFilter = filter
    }

    @Implementation
    fun setImage(bitmap: Bitmap) {
        currentImage = bitmap
    }

    @Implementation
    fun deleteImage() {
        currentImage = null
    }

    @Implementation
    fun getBitmapWithFilterApplied(): Bitmap? = currentImage?.let { CpuFilterRenderer.apply(currentFilter, it) }

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = CpuFilterRenderer.apply(currentFilter, bitmap)

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap {
        val result = CpuFilterRenderer.apply(currentFilter, bitmap)
        if (recycle) bitmap.recycle()
        return result
    }
}
