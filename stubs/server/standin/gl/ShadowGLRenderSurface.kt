// Stand-in for GLSurfaceView's GL thread and EGL surface (android.opengl.GLSurfaceView), for the
// JVM runs, where no EGL surface is ever made: once the view is laid out, the renderer is told the
// surface was created and sized; queued events and frames run on the main looper, in order.
package standin.gl

import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowGLSurfaceView

@Implements(GLSurfaceView::class)
class ShadowGLRenderSurface : ShadowGLSurfaceView() {

    @RealObject
    lateinit var realView: GLSurfaceView

    private var renderer: GLSurfaceView.Renderer? = null
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private val glThread = Handler(Looper.getMainLooper())

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        realView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val w = view.width
            val h = view.height
            if (w > 0 && h > 0 && (w != surfaceWidth || h != surfaceHeight)) {
                val created = surfaceWidth > 0
                surfaceWidth = w
                surfaceHeight = h
                glThread.post {
                    if (!created) renderer.onSurfaceCreated(null, null)
                    renderer.onSurfaceChanged(null, w, h)
                    renderer.onDrawFrame(null)
                }
            }
        }
    }

    @Implementation
    protected fun setRenderMode(renderMode: Int) {
    }

    @Implementation
    protected fun queueEvent(r: Runnable) {
        glThread.post(r)
    }

    @Implementation
    protected fun requestRender() {
        glThread.post {
            if (surfaceWidth > 0) renderer?.onDrawFrame(null)
        }
    }
}
