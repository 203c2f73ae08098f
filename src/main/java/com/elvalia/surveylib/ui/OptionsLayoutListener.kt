/*
 * Builds the single-select option views once the options scroll view has a measured height. Each
 * answer becomes an inflated text view with one shared height, bottom margin, background and its
 * own OptionClickListener. The bottom shadow is shown only when the options overflow the scroll
 * view.
 */
package com.elvalia.surveylib.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.elvalia.surveylib.R
import kotlin.math.roundToInt

class OptionsLayoutListener(
    private val fragment: SingleSelectFragment,
    private val fragmentData: QuestionFragmentData
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // A detached fragment has no context, so its resources and inflater cannot be used.
        if (fragment.context == null) return
        val scrollViewHeight = fragment.binding.scrollViewOptions.height
        // A zero height means layout has not finished, so the listener stays in place; if it runs
        // again, removeAllViews drops the options built in this pass.
        if (scrollViewHeight > 0) {
            fragment.removeLayoutListener()
        }

        val maxItemHeight: Float =
            fragment.resources.getDimensionPixelSize(R.dimen.surveylib_single_option_max_height)
                .toFloat()
        val minItemHeight =
            fragment.resources.getDimensionPixelSize(R.dimen.surveylib_single_option_min_height)
                .toFloat()
        var itemHeight: Float
        val marginHeight: Float =
            fragment.resources.getDimensionPixelSize(R.dimen.surveylib_single_option_spacing)
                .toFloat()
        val itemCount = fragmentData.answers.size
        val totalMarginHeight = marginHeight * itemCount
        // Share the visible height between all options, clamped to the min/max option height
        itemHeight = (scrollViewHeight - totalMarginHeight) / itemCount
        val background: Int =
            if (itemHeight < minItemHeight) {
                itemHeight = minItemHeight
                R.drawable.surveylib_option_max_bg
            } else if (itemHeight > maxItemHeight) {
                itemHeight = maxItemHeight
                R.drawable.surveylib_option_default_bg
            } else {
                R.drawable.surveylib_option_default_bg
            }

        // One LayoutParams instance is shared by every option view.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemHeight.roundToInt()
        ).apply {
            setMargins(0, 0, 0, marginHeight.toInt())
        }

        fragment.binding.lyOptions.removeAllViews()
        fragmentData.answers.forEachIndexed { index, answerItem ->
            val optionView =
                fragment.layoutInflater.inflate(
                    R.layout.surveylib_single_select_option_view,
                    null
                ) as AppCompatTextView
            optionView.layoutParams = layoutParams
            optionView.text = answerItem.answer
            optionView.setBackgroundResource(background)
            optionView.setOnClickListener(
                OptionClickListener(
                    fragment,
                    index,
                    answerItem
                )
            )
            fragment.binding.lyOptions.addView(optionView)
        }
        // Continuing the example with the height raised to a minimum of 250, 4 * (250 + 20) = 1080
        // exceeds 1000, so the shadow shows.
        val isScrollable =
            itemCount * (itemHeight + marginHeight) > scrollViewHeight
        fragment.binding.viewScrollViewBottomShadow.visibility =
            if (isScrollable) View.VISIBLE else View.GONE
    }
}
