package androidx.room

import com.elvalia.bodyeditorlib.ui.bodyedit.BodyEditView

/**
 * Runs one action on [target]; [kind] selects which one (2: the body editor's next redo step, taken
 * on the view's GL thread). A target that doesn't match its kind throws ClassCastException.
 */
class BodyEditRedoRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> (target as BodyEditView).let { it.deformWrapper?.let { w -> w.nativeRedo(w.a) } }
        }
    }
}
