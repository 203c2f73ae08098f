/*
 * Connects the deform slider to the fragment. While the slider moves, the chosen deformation is
 * applied to every rectangle in the shape view. Undo steps are queued on the body-edit view around
 * each drag.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import app.norbevel.deform.DeformEvent
import transformutils.forEachRect

class DeformProgressListener(private val fragment: NorbeVelFragment) : DeformSeekBar.DeformSeekbarListener {

    override fun onProgressChanged(deformType: DeformEvent) {
        with(fragment) {
            val shapeRectangles = binding!!.deformShapeView.shapeRectangles
            // Each kind applies its own deformation to every shape rectangle by the event's
            // amount. Reset applies nothing here.
            processDeformProgressType(deformType)?.let { effect ->
                shapeRectangles.forEachRect(effect)
            }
        }
    }

    override fun onInteractionStart() {
        with(fragment) {
            binding!!.bodyEditView.deformWrapper?.let {
                // A step is pushed at drag start only when nothing can be undone yet, which gives
                // the first drag a base state. Later drags rely on the step pushed when the
                // previous drag ended.
                if (!it.nativeCanUndo(it.a)) {
                    binding!!.bodyEditView.queueRunnable(PushDeformStepRunnable(binding!!.bodyEditView))
                }
            }
        }
    }

    override fun onInteractionEnd() {
        with(fragment) {
            // Each finished drag records one step and then schedules the fragment's delayed task.
            binding!!.bodyEditView.queueRunnable(PushDeformStepRunnable(binding!!.bodyEditView))
            scheduleDelayedTask()
        }
    }
}
