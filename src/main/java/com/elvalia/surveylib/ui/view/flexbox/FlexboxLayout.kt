/*
 * Places children in rows that wrap when the next child would pass the inner width, filling from
 * the left or, in RTL, from the right. onMeasure measures each child with its margins, adds up the
 * row heights and tracks the widest row to size the view within the given MeasureSpecs. onLayout
 * then repeats the same wrapping walk over those measured sizes to position each child. Each row
 * is as tall as its tallest child plus that child's vertical margins.
 */
package com.elvalia.surveylib.ui.view.flexbox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlexboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Rejecting plain LayoutParams keeps the casts to MarginLayoutParams in onMeasure and onLayout
     * valid.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // In RTL, paddingStart is the right-side padding, so the right cursor begins inside it and
        // moves left.
        val isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL

        if (!isRTL) {

            var left = paddingStart
            var top = paddingTop
            var maxHeight = 0

            for (i in 0 until childCount) {
                val v = getChildAt(i)
                val lp: MarginLayoutParams = v.layoutParams as MarginLayoutParams

                // The test adds the start margin but not the end margin. Example: width 300, no
                // padding, left 250 and a child 60 wide with no margins gives 310 > 300, so the
                // child wraps.
                if (left + v.measuredWidth + lp.marginStart > width - paddingEnd) {
                    //Go to next line

                    left = paddingStart
                    // If the very first child is too wide, maxHeight is still 0, so it stays on
                    // the first row.
                    top += maxHeight

                    v.layout(
                        left + lp.marginStart,
                        top + lp.topMargin,
                        left + lp.marginStart + v.measuredWidth,
                        top + lp.topMargin + v.measuredHeight
                    )

                    left += v.measuredWidth + lp.marginStart + lp.marginEnd

                    // The wrapped child opens the new row, so its height replaces the row maximum
                    // instead of being compared with it.
                    maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin
                } else {
                    //Add to current line

                    v.layout(
                        left + lp.marginStart,
                        top + lp.topMargin,
                        left + lp.marginStart + v.measuredWidth,
                        top + lp.topMargin + v.measuredHeight
                    )

                    left += v.measuredWidth + lp.marginStart + lp.marginEnd

                    if (maxHeight < v.measuredHeight + lp.topMargin + lp.bottomMargin) {
                        maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin
                    }
                }
            }

        } else {

            var right = width - paddingStart
            var top = paddingTop
            var maxHeight = 0

            for (i in 0 until childCount) {
                val v = getChildAt(i)
                val lp: MarginLayoutParams = v.layoutParams as MarginLayoutParams

                // This mirrors the LTR test: the child wraps when its left edge, measured from the
                // right cursor less the end margin, would cross the left-side padding.
                if (right - v.measuredWidth - lp.marginEnd < paddingEnd) {
                    //Go to next line

                    right = width - paddingStart
                    top += maxHeight

                    v.layout(
                        right - v.measuredWidth - lp.marginEnd,
                        top + lp.topMargin,
                        right - lp.marginEnd,
                        top + lp.topMargin + v.measuredHeight
                    )

                    right -= v.measuredWidth + lp.marginStart + lp.marginEnd

                    maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin
                } else {
                    //Add to current line

                    v.layout(
                        right - v.measuredWidth - lp.marginEnd,
                        top + lp.topMargin,
                        right - lp.marginEnd,
                        top + lp.topMargin + v.measuredHeight
                    )

                    right -= v.measuredWidth + lp.marginStart + lp.marginEnd

                    if (maxHeight < v.measuredHeight + lp.topMargin + lp.bottomMargin) {
                        maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure only sets a provisional size, and setMeasuredDimension at the end
        // overrides it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var myWidth = paddingStart + paddingEnd
        var myHeight = paddingTop + paddingBottom

        // left counts from the content edge and starts at 0, unlike onLayout, where it starts at
        // paddingStart.
        var left = 0
        var maxHeight = 0
        var maxWidth = myWidth

        for (i in 0 until childCount) {
            val v: View = getChildAt(i)

            // heightUsed is the padding plus the rows already closed, so children in later rows
            // are offered less vertical room.
            measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, myHeight)
            val lp: MarginLayoutParams = v.layoutParams as MarginLayoutParams

            // This matches onLayout's wrap test, but against the spec size rather than the
            // laid-out width.
            if (left + v.measuredWidth + lp.marginStart > widthSize - paddingStart - paddingEnd) {
                //Go to next line

                if (maxWidth < left + paddingStart + paddingEnd) {
                    maxWidth = left + paddingStart + paddingEnd
                }

                // The finished row's height is added before maxHeight is reset for the row the
                // wrapped child opens.
                myHeight += maxHeight

                left = v.measuredWidth + lp.marginStart + lp.marginEnd
                maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin

                myWidth = maxWidth
            } else {
                //Add to current line

                left += v.measuredWidth + lp.marginStart + lp.marginEnd

                if (maxHeight < v.measuredHeight + lp.topMargin + lp.bottomMargin) {
                    maxHeight = v.measuredHeight + lp.topMargin + lp.bottomMargin
                }
            }

            // No wrap closes the last row, so its width and height are added here. With no
            // children the loop never runs, and the size stays at the padding alone.
            if (i == childCount - 1) {
                if (maxWidth < left + paddingStart + paddingEnd) {
                    maxWidth = left + paddingStart + paddingEnd
                }

                myWidth = maxWidth
                myHeight += maxHeight
            }
        }

        // UNSPECIFIED keeps the width taken from the content. Example: content 400 under AT_MOST
        // 300 gives 300, and under EXACTLY 500 gives 500.
        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                myWidth = widthSize
            }
            MeasureSpec.AT_MOST -> {
                if (myWidth > widthSize) {
                    myWidth = widthSize
                }
            }
        }

        // Height is clamped the same way, so under AT_MOST rows beyond the limit are measured but
        // cut off.
        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                myHeight = heightSize
            }
            MeasureSpec.AT_MOST -> {
                if (myHeight > heightSize) {
                    myHeight = heightSize
                }
            }
        }

        setMeasuredDimension(myWidth, myHeight)
    }
}
