package com.elvalia.bodyeditorlib.ui.bodyedit

/**
 * One touch step of the push or restore tool on the GL thread: runs [step], frees its event slot
 * and asks for a frame.
 */
class TouchStep(private val view: BodyEditView, private val step: Runnable) : Runnable {
    override fun run() {
        step.run()
        synchronized(view.lock) {
            view.freeEventSlots++
        }
        view.requestRender()
    }
}

/**
 * The end of a push or restore stroke that changed the picture: records the step for undo.
 */
class TouchStepEnd(private val view: BodyEditView) : Runnable {
    override fun run() {
        view.deformWrapper?.let { it.nativePushDeformStep(it.a) }
        view.flipped = false
        view.requestRender()
    }
}
