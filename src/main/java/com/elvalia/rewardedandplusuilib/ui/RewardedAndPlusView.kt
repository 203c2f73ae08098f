/*
 * Hosts a bottom panel that stays hidden until show() slides it up into place. Its bottom margin
 * comes from a layout attribute. setViewState passes the state to the panel and hides both views
 * when the state says not to show. Panel clicks are forwarded to two nullable lambda properties
 * that the owner assigns.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.rewardedandplusuilib.R
import databinding.ViewRewardedAndPlusBinding
import app.ext.inflateAndAttach
import app.callback3.ActionCallback

class RewardedAndPlusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = inflateAndAttach<ViewRewardedAndPlusBinding>(
        R.layout.view_rewarded_and_plus
    )

    init {
        var extraMargin = 0

        // Styled attributes must be recycled. The finally block recycles them even if the read
        // throws, and extraMargin stays 0 when the attribute is unset or unreadable.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RewardedAndPlusView)

        try {
            extraMargin = attributes.getDimensionPixelSize(
                R.styleable.RewardedAndPlusView_bottom_extra_margin,
                extraMargin
            )
        } catch (e: Exception) {
            // ignore
        } finally {
            attributes.recycle()
        }

        binding.bottomView.bottomExtraMargin = extraMargin
        // Both the panel and this view start hidden, so nothing appears before show() is called.
        binding.bottomView.visibility = INVISIBLE
        visibility = INVISIBLE

        // The lambdas read the properties when a click happens, so callbacks assigned after
        // construction still fire, and a null property makes the click do nothing.
        binding.bottomView.onProHolderClicked = ActionCallback { onProHolderClicked?.invoke() }
        binding.bottomView.onRewardedHolderClicked = ActionCallback { onRewardedHolderClicked?.invoke() }
    }

    var onRewardedHolderClicked: (() -> Unit)? = null
    var onProHolderClicked: (() -> Unit)? = null

    fun setViewState(rewardedAndPlusViewState: RewardedAndPlusViewState) {
        binding.bottomView.setViewState(rewardedAndPlusViewState)

        // This only ever hides the views; making them visible again requires a separate call to
        // show().
        if (!rewardedAndPlusViewState.shouldShow(context)) {
            binding.bottomView.visibility = INVISIBLE
            visibility = INVISIBLE
        }
    }

    fun show() {
        visibility = VISIBLE

        val bottomView = binding.bottomView

        bottomView.visibility = VISIBLE

        // The animation runs from the panel's height to minus the extra margin. For example, a
        // height of 200 and a margin of 16 animate translationY from 200 to -16, so the panel
        // rises from below and ends 16 pixels above its resting position.
        val values = floatArrayOf(
            bottomView.viewHeight.toFloat(),
            -bottomView.bottomExtraMargin.toFloat()
        )

        bottomView.animator.apply {
            setFloatValues(*values)
            addUpdateListener {
                bottomView.translationY = it.animatedValue as Float
            }
        }.start()
    }
}
