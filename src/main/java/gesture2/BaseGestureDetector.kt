/*
 * Runs a two-finger rotation gesture as a small state machine over MotionEvents. Outside a
 * gesture, a second pointer going down stores a copy of the event in prevEvent and starts rotating
 * unless a pointer is near a screen edge. If a pointer is near an edge, a later move away from it
 * can start the gesture instead. During a gesture, moves refresh the pointer vectors and report
 * rotation, while cancel or a lifted pointer ends it and reset() clears the held event copies and
 * the flags.
 */
package gesture2

import android.content.Context
import android.view.MotionEvent

abstract class BaseGestureDetector(val mContext: Context) {

    var inProgress = false

    var prevEvent: MotionEvent? = null

    var currEvent: MotionEvent? = null

    var currPressure: Float = 0f

    var prevPressure: Float = 0f



    fun onTouchEvent(event: MotionEvent) {
        val action = event.action
        val actionCode = action and MotionEvent.ACTION_MASK


        if (inProgress) {
            (this as RotateGestureDetector).run {
                when (actionCode) {

                    //移動時
                    MotionEvent.ACTION_MOVE -> {
                        updatePointerState(event)

                        // Rotation is reported, and the baseline moved forward, only while current
                        // pressure stays above 67% of the baseline's pressure. For example, 0.3
                        // against 0.6 gives 0.5, so the move is skipped and the older baseline is
                        // kept.
                        if (currPressure / prevPressure > .67f) {
                            listener.onRotate(this)
                            prevEvent?.recycle()


                            prevEvent = MotionEvent.obtain(event)
                        }
                    }

                    //キャンセル時
                    MotionEvent.ACTION_CANCEL -> {
                        if (!edgeTouching) {
                            listener.onRotateEnd(this)
                        }

                        reset()
                    }

                    //１ポイントアップ時
                    MotionEvent.ACTION_POINTER_UP -> {
                        updatePointerState(event)
                        if (!edgeTouching) {
                            listener.onRotateEnd(this)
                        }
                        reset()
                    }
                }
            }
        }



        else {
            (this as RotateGestureDetector).run {
                when (actionCode) {

                    MotionEvent.ACTION_MOVE -> {
                        if (edgeTouching) {
                            edgeTouching = isEdgeTouch(event)

                            if (!edgeTouching) {
                                listener.onRotateBegin(this)
                                inProgress = true
                            }
                        }
                    }

                    MotionEvent.ACTION_POINTER_DOWN -> {
                        //リセット後の新しい状態として更新(初期状態)
                        reset()
                        // prevEvent must be set before updatePointerState, which reads it as the
                        // baseline.
                        prevEvent = MotionEvent.obtain(event)


                        //ポインターの位置を随時更新
                        updatePointerState(event)

                        //エッジサポート機能
                        edgeTouching = isEdgeTouch(event)
                        if (!edgeTouching) {

                            listener.onRotateBegin(this)
                            inProgress = true
                        }
                    }
                }
            }
        }
    }
}
