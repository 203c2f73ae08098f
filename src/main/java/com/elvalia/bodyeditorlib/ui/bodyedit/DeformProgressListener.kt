package com.elvalia.bodyeditorlib.ui.bodyedit

import app.norbevel.deform.DeformEvent
import transformutils.forEachRect

/**
 * Applies seek bar changes to the body shape and records undo steps around each drag.
 */
class DeformProgressListener(private val fragment: NorbeVelFragment) : DeformSeekBar.DeformSeekbarListener {

    override fun onProgressChanged(deformType: DeformEvent) {
        with(fragment) {
            val shapeRectangles = binding.deformShapeView.shapeRectangles
            // Each variant applies its own deformation to every shape rectangle at the event's
            // level. Reset applies nothing here.
            when (deformType) {
                is DeformEvent.HipDeform.HipShrink -> {
                    shapeRectangles.forEachRect {
                        hipShrink(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.HipDeform.HipExpand -> {
                    shapeRectangles.forEachRect {
                        hipExpand(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Result1.Shrink -> {
                    shapeRectangles.forEachRect {
                        result1Shrink(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.Result1.Grow -> {
                    shapeRectangles.forEachRect {
                        result1Grow(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.Result1.Expand -> {
                    shapeRectangles.forEachRect {
                        result1Expand(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Result2.Grow -> {
                    shapeRectangles.forEachRect {
                        result2Grow(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.Result2.Shrink -> {
                    shapeRectangles.forEachRect {
                        result2Shrink(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.HeightDeform.HeightScaleUp -> {
                    shapeRectangles.forEachRect {
                        heightScaleUp(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.HeightDeform.HeightShrink -> {
                    shapeRectangles.forEachRect {
                        heightShrink(it.rectF, deformType.level)
                    }
                }
                is DeformEvent.HeightDeform.HeightExpand -> {
                    shapeRectangles.forEachRect {
                        heightExpand(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Deform.Stretch -> {
                    shapeRectangles.forEachRect {
                        customStretch(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Deform.Squeeze -> {
                    shapeRectangles.forEachRect {
                        customSqueeze(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Deform.Bulge -> {
                    shapeRectangles.forEachRect {
                        customBulge(it.rectF, deformType.level)
                    }
                }

                is DeformEvent.Reset -> {
                }
            }
        }
    }

    override fun onInteractionStart() {
        with(fragment) {
            // With no deform wrapper yet, no step is pushed at drag start.
            binding.bodyEditView.deformWrapper?.let {
                // A step is pushed at drag start only while nativeCanUndo is false. After that,
                // the step pushed at the end of each drag already marks the start of the next one.
                if (!it.nativeCanUndo(it.a)) {
                    binding.bodyEditView.queueRunnable(PushDeformStepRunnable(binding.bodyEditView))
                }
            }
        }
    }

    override fun onInteractionEnd() {
        with(fragment) {
            // Every drag end pushes a step and then schedules the delayed work, whatever the start
            // did.
            binding.bodyEditView.queueRunnable(PushDeformStepRunnable(binding.bodyEditView))
            scheduleDelayed()
        }
    }
}
