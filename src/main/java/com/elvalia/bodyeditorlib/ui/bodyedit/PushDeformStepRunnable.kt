/*
 * Pushes one deform step onto the wrapper's stack, if a wrapper exists.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

class PushDeformStepRunnable(private val view: BodyEditView) : Runnable {
    override fun run() {
        view.deformWrapper?.let {
            it.nativePushDeformStep(it.a)
        }
    }
}
