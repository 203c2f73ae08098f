package drawing

import android.content.Context
import com.elvalia.imagenativelib.blur.ImageBlur
import drawer.Drawer
import drawer.DrawerHost

/**
 * Keeps the edit view's current drawer with what drawers are made from: the host, the context and
 * the blur processor, and whether a before/after drawer was shown already.
 */
class DrawerController(val context: Context, val host: DrawerHost) {
    var drawer: Drawer<*>? = null
    var isBeforeAfterShown = false
    val blurProcessor by lazy { ImageBlur() }
}
