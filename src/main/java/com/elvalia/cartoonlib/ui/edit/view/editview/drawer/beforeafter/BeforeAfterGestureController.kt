/*
 * Moves a before/after divider indicator, and turns a shared rotation, in response to scroll and
 * rotate gestures, with the current gestureDirection choosing the behaviour. Scroll events come
 * through the lazily built ScrollDetector into onScroll, which translates indicatorMatrix and
 * clamps it, or rotates rotateMatrix for rotate directions. Rotate events change rotateMatrix only
 * in the rotate directions. All matrices and rects are passed in and changed in place, so the
 * owner reads them after onValidate fires. viewBounds should be filled before gestures arrive,
 * because clamping and the rotation pivot both read it.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection.HORIZONTAL
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection.ROTATE_HORIZONTAL
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection.ROTATE_VERTICAL
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection.VERTICAL
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection.VERTICAL_REVERSED
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.RotateDetector
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.ScrollDetector

internal class BeforeAfterGestureController(
    context: Context,
    private val indicatorMatrix: Matrix,
    private val boundariesControlRectF: RectF,
    private val indicatorRect: RectF,
    private val indicatorPorterRect: RectF,
    private val rotateMatrix: Matrix,
    private val inverseRotateMatrix: Matrix,
    private val onValidate: () -> Unit
) {

    /**
     * Starts empty and is filled in place by the caller; used for clamping the indicator and as
     * the rotation pivot.
     */
    val viewBounds: RectF = RectF()

    /**
     * Chooses the branch taken in onScroll and whether RotateDetector events have any effect.
     */
    var gestureDirection = GestureDirection.HORIZONTAL

    val scrollDetector: ScrollDetector by lazy {
        ScrollDetector(context) { distanceX, distanceY ->
            onScroll(distanceX, distanceY)
        }
    }

    val rotateDetector: RotateDetector
        by lazy {
            RotateDetector(context) { degrees ->
                when (gestureDirection) {
                    ROTATE_HORIZONTAL,
                    ROTATE_VERTICAL -> {
                        // Rotates about the view centre by the negated angle from the detector.
                        rotateMatrix.postRotate(
                            -degrees,
                            viewBounds.centerX(),
                            viewBounds.centerY()
                        )
                        // Re-inverted after every change so inverseRotateMatrix always matches
                        // rotateMatrix.
                        rotateMatrix.invert(inverseRotateMatrix)
                        onValidate.invoke()
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Each linear branch follows the same steps: translate by the negated scroll distance, map
     * indicatorRect to test it against viewBounds and pull it back if needed, then rebuild
     * indicatorPorterRect from the corrected matrix.
     */
    fun onScroll(distanceX: Float, distanceY: Float) {
        when (gestureDirection) {
            HORIZONTAL -> {
                indicatorMatrix.postTranslate(-distanceX, 0f)

                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)
                // If the indicator has left the view on the left, it is pulled back until 2 px
                // show. Example: left 0 and mapped right -10 give a shift of 0-(-10)+2=12, so
                // right becomes 2.
                if (boundariesControlRectF.right <= viewBounds.left + 2) {
                    indicatorMatrix.postTranslate(
                        viewBounds.left - boundariesControlRectF.right + 2,
                        0f
                    )
                } else if (boundariesControlRectF.left >= viewBounds.right) {
                    indicatorMatrix.postTranslate(viewBounds.right - boundariesControlRectF.left, 0f)
                }

                // Mapped again after clamping. The porter rect then runs from x=0 to 4 px short of
                // the indicator's right edge, and never ends before left+2.
                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)
                indicatorPorterRect.left = 0f
                indicatorPorterRect.right -= 4
                if (indicatorPorterRect.right <= viewBounds.left + 2) {
                    indicatorPorterRect.right = viewBounds.left + 2
                }
            }
            VERTICAL -> {
                indicatorMatrix.postTranslate(0f, -distanceY)

                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)
                // Same clamp as the horizontal case, applied to the vertical axis.
                if (boundariesControlRectF.bottom <= viewBounds.top + 2) {
                    indicatorMatrix.postTranslate(
                        0f,
                        viewBounds.top - boundariesControlRectF.bottom + 2
                    )
                } else if (boundariesControlRectF.top >= viewBounds.bottom) {
                    indicatorMatrix.postTranslate(
                        0f,
                        viewBounds.bottom - boundariesControlRectF.top
                    )
                }

                // Spans from y=0 down to 4 px above the indicator's bottom, and is held at or
                // below top+2.
                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)
                indicatorPorterRect.top = 0f
                indicatorPorterRect.bottom -= 4
                if (indicatorPorterRect.bottom <= viewBounds.top + 2) {
                    indicatorPorterRect.bottom = viewBounds.top + 2
                }
            }
            // The bottom clamp matches VERTICAL, but the top edge is kept 2 px above the view
            // bottom, and the porter rect covers the side below the indicator instead of above it.
            VERTICAL_REVERSED -> {
                indicatorMatrix.postTranslate(0f, -distanceY)

                indicatorMatrix.mapRect(boundariesControlRectF, indicatorRect)
                if (boundariesControlRectF.bottom <= viewBounds.top + 2) {
                    indicatorMatrix.postTranslate(
                        0f,
                        viewBounds.top - boundariesControlRectF.bottom + 2
                    )
                } else if (boundariesControlRectF.top >= viewBounds.bottom - 2) {
                    indicatorMatrix.postTranslate(
                        0f,
                        viewBounds.bottom - boundariesControlRectF.top - 2
                    )
                }

                indicatorMatrix.mapRect(indicatorPorterRect, indicatorRect)
                // Spans from 2 px below the indicator's top to the view bottom, with the top held
                // at or above bottom-2.
                indicatorPorterRect.top += 2
                indicatorPorterRect.bottom = viewBounds.bottom
                if (indicatorPorterRect.top >= viewBounds.bottom - 2) {
                    indicatorPorterRect.top = viewBounds.bottom - 2
                }
            }
            ROTATE_HORIZONTAL,
            ROTATE_VERTICAL -> {
                // A scroll across the full view width makes one full turn. Example: width 1000 and
                // distanceX 250 give 90 degrees.
                val degrees = 360f * (distanceX / viewBounds.width())
                rotateMatrix.postRotate(
                    degrees,
                    viewBounds.centerX(),
                    viewBounds.centerY()
                )
                rotateMatrix.invert(inverseRotateMatrix)
            }
        }
        // Runs after every branch, so the owner redraws after any scroll, whether or not clamping
        // changed the result.
        onValidate.invoke()
    }
}
