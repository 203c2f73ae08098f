// Stand-in for GLSurfaceView's GL thread and EGL surface (android.opengl.GLSurfaceView), for the
// JVM runs, where no EGL surface is ever made: once the view is laid out, the renderer is told the
// surface was created and sized; queued events and frames run on the main looper, in order. It
// serves the body editor's BodyEditView; other GL views (GPUImage's) keep the library's own code.
package standin.gl

import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowGLSurfaceView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(GLSurfaceView::class)
class ShadowGLRenderSurface : ShadowGLSurfaceView() {

    @RealObject
    lateinit var realView: GLSurfaceView

    private var renderer: GLSurfaceView.Renderer? = null
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private val glThread = Handler(Looper.getMainLooper())

    private val standsIn: Boolean
        get() = realView.javaClass.name == "com.elvalia.bodyeditorlib.ui.bodyedit.BodyEditView"

    private val real: GLSurfaceViewReflector
        get() = reflector(GLSurfaceViewReflector::class.java, realView)

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        if (!standsIn) return real.setRenderer(renderer)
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
        if (!standsIn) real.setRenderMode(renderMode)
    }

    @Implementation
    protected fun queueEvent(r: Runnable) {
        if (!standsIn) return real.queueEvent(r)
        glThread.post(r)
    }

    @Implementation
    protected fun requestRender() {
        if (!standsIn) return real.requestRender()
        glThread.post {
            if (surfaceWidth > 0) renderer?.onDrawFrame(null)
        }
    }
}

@ForType(GLSurfaceView::class)
interface GLSurfaceViewReflector {
    @Direct
    fun setRenderer(renderer: GLSurfaceView.Renderer)

    @Direct
    fun setRenderMode(renderMode: Int)

    @Direct
    fun queueEvent(r: Runnable)

    @Direct
    fun requestRender()
}
