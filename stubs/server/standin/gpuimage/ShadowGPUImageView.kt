// Stand-in for GPUImageView's OpenGL ES surface (jp.co.cyberagent.android.gpuimage.GPUImageView),
// for the JVM runs: a redraw request has no GL thread to go to, and a capture is the view's image
// rendered by CpuFilterRenderer (through its GPUImage, see ShadowGPUImage).
package standin.gpuimage

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewGroup

@Implements(GPUImageView::class)
class ShadowGPUImageView : ShadowViewGroup() {

    @RealObject
    lateinit var realView: GPUImageView

    @Implementation
    fun requestRender() {
        realView.invalidate()
    }

    @Implementation
    fun capture(): Bitmap? =
        Shadow.extract<ShadowGPUImage>(realView.gpuImage).getBitmapWithFilterApplied()
}
