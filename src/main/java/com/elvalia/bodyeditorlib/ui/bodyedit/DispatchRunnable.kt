package com.elvalia.bodyeditorlib.ui.bodyedit

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DisposableHandle

/** Runs one of several actions on [target]; [kind] selects which one. */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        // Each kind casts target to a different type; a target that doesn't match its kind throws
        // ClassCastException.
        when (kind) {
            0 -> (target as BodyEditView).let { it.deformWrapper?.let { w -> w.nativeUndo(w.a) } }
            else -> (target as Ref.ObjectRef<DisposableHandle?>).element?.dispose()
        }
    }
}
