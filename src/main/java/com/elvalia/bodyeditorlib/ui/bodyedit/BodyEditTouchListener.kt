/*
 * Routes each touch to one of three modes, checked in this order: deforming when the body view
 * renders, restoring when it is dirty, and otherwise moving the deform shape overlay. In the first
 * two modes, touch points are made viewport-relative and each segment is wrapped in a TouchStep
 * and queued on the view, but only if a free event slot can be taken under the view's lock. A DOWN
 * records the start point and, if nothing can be undone yet, pushes a deform step first. UP and
 * CANCEL queue a TouchStepEnd once a queued step has set flipped.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.MotionEvent
import android.view.View
import app.norbevel.tools.PassiveDeformTool

class BodyEditTouchListener(val f: NorbeVelFragment) :View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Deform mode. Before anything else, a PassiveDeformTool in the first tool position is
        // switched to deformable.
        if (f.binding!!.bodyEditView.renderEnabled) {
            f._viewModel.bodyShapeProvider.tools.first()?.let {
                if(it is PassiveDeformTool && !it.deformable){
                    it.deformable = true
                }
            }
            f.binding!!.bodyEditView.apply {
                // The scale detector sees every event, DOWN included, before the action is
                // checked.
                scaleDetector.onTouchEvent(event!!)

                // For example, a raw x of 120 with offsetX 20 gives 100.
                val x = event.x - viewPort.offsetX
                val y = event.y - viewPort.offsetY

                // After UP or CANCEL the code goes on to the queueing below, so the final segment
                // is still queued. DOWN and other actions leave early.
                when(event.actionMasked){
                    MotionEvent.ACTION_MOVE -> Unit
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {

                        if(flipped){
                            queueEvent(TouchStepEnd(this))
                        }
                    }

                    MotionEvent.ACTION_DOWN -> {
                        if (event.pointerCount < 2) {
                            lastTouchX = x
                            lastTouchY = y
                            deformWrapper?.let {
                                // Pushing a step when nothing can be undone gives the first stroke
                                // a state to undo back to.
                                if(!it.nativeCanUndo(it.a)){
                                    it.nativePushDeformStep(it.a)
                                }
                            }
                        }
                        // This leaves only the apply block, so scheduleDelayedTask still runs and
                        // the listener returns true.
                        return@apply
                    }
                    else -> return@apply
                }
                // Events with two or more pointers are not turned into deform segments.
                if (event.pointerCount < 2) {
                    val deformStep = DeformPointRunnable(this, lastTouchX, lastTouchY, x, y)
                    // A step is queued only while the view still has a free event slot
                    val hasSlot = synchronized(lock) {
                        // With no slot left, the segment is dropped instead of queued.
                        if (freeEventSlots > 0) {
                            freeEventSlots--
                            true
                        } else {
                            false
                        }
                    }
                    if (hasSlot) {
                        queueEvent(TouchStep(this, deformStep))
                    }
                    // The last point moves on even when the segment was dropped, so a skipped
                    // segment is never replayed later.
                    lastTouchX = x
                    lastTouchY = y
                }

            }


            // Runs for every event in deform mode, including early DOWN exits.
            f.scheduleDelayedTask()
            return true
        }
        // Restore mode. It is reached only while rendering is off.
        if(f.binding!!.bodyEditView.dirty){
            f.binding!!.bodyEditView.apply {
                scaleDetector.onTouchEvent(event!!)

                val width = viewPort.width
                val height = viewPort.height
                val x = event.x - viewPort.offsetX
                val y = event.y - viewPort.offsetY


                when(event.actionMasked){
                    MotionEvent.ACTION_MOVE -> Unit
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        if(flipped){
                            queueEvent(TouchStepEnd(this))
                        }
                    }

                    MotionEvent.ACTION_DOWN -> {
                        if (event.pointerCount < 2) {
                            lastTouchX = x
                            lastTouchY = y
                            deformWrapper?.let {
                                if(!(it.nativeCanUndo(it.a))){
                                    it.nativePushDeformStep(it.a)
                                }
                            }
                            // Returns straight away, so no restore step is queued for a
                            // single-pointer DOWN.
                            return true
                        }
                    }
                    else -> return true
                }
                // The touch point goes into the runnable's previous slots and the viewport width
                // and height go into its current slots.
                val restoreStep = RestorePointRunnable(this, x, y, width.toFloat(), height.toFloat())
                val hasSlot = synchronized(lock) {
                    if (freeEventSlots > 0) {
                        freeEventSlots--
                        true
                    } else {
                        false
                    }
                }
                if (hasSlot) {
                    queueEvent(TouchStep(this, restoreStep))
                }
                lastTouchX = x
                lastTouchY = y

            }
            return true
        }
        // Overlay mode. It drives the deform shape view directly, with no queueing.
        f.binding!!.deformShapeView.let { shapeView ->
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On DOWN the listener is notified, the active shape is moved to the raw touch
                    // point, and the view is redrawn.
                    shapeView.positionChangeListener?.invoke()
                    shapeView.activeShape?.let {
                        it.translate(event.x, event.y)
                    }
                    shapeView.invalidate()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> shapeView.activeShape?.release()
            }

            // The gesture detector gets every event after the shape has been handled.
            shapeView.gestureDetector.onTouchEvent(event!!)
        }
        return true
    }
}
