/*
 * A bottom bar that inflates its layout through data binding and forwards taps on its rewarded and
 * plus containers to optional callbacks. It starts invisible and shifted down by its own height.
 * setViewState binds the new state, and when that state should not show it hides the bar and stops
 * the shared animator.
 */
package com.elvalia.rewardedandplusuilib.ui.bottom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.callback3.ActionCallback
import com.elvalia.rewardedandplusuilib.R
import com.elvalia.rewardedandplusuilib.databinding.ViewRewardedAndPlusBottom2Binding
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState
import app.ext.inflateAndAttach

class RewardedAndPlusBottomView2 @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  var onRewardedHolderClicked: ActionCallback<Unit>? = null
  var onProHolderClicked: ActionCallback<Unit>? = null

  /**
   * Height from the latest onSizeChanged, used as the hide offset; it stays 0 until the first
   * layout.
   */
  internal var viewHeight = 0f
  internal var bottomExtraMargin: Int = 0

  val binding = this.inflateAndAttach<ViewRewardedAndPlusBottom2Binding>(
    R.layout.view_rewarded_and_plus_bottom_2
  )

  internal val animator: ValueAnimator = ValueAnimator.ofFloat()

  init {
    animator.duration = 300L
    visibility = View.INVISIBLE

    binding.containerBottomRewarded.setOnClickListener {
      onRewardedHolderClicked?.invoke()
    }
    binding.containerBottomPlus.setOnClickListener {
      onProHolderClicked?.invoke()
    }
  }

  override fun onDetachedFromWindow() {
    // Listeners are removed before cancel so that cancelling does not fire their cancel or end
    // callbacks.
    animator.removeAllUpdateListeners()
    animator.removeAllListeners()
    animator.cancel()
    super.onDetachedFromWindow()
  }

  override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(w, h, oldWidth, oldHeight)
    viewHeight = h.toFloat()
    // For a view 120px tall this moves it 120px down, fully below its own bounds.
    translationY = viewHeight
  }

  fun setViewState(rewardedAndPlusViewState: RewardedAndPlusViewState) {
    binding.viewState = rewardedAndPlusViewState
    binding.executePendingBindings()

    if (!rewardedAndPlusViewState.shouldShow(context)) {
      visibility = View.INVISIBLE
      animator.removeAllUpdateListeners()
      animator.removeAllListeners()
      animator.cancel()
      // Moves the view up by its height, e.g. -120px, the opposite side from the offset set on
      // resize.
      translationY = -viewHeight
    }
  }

  companion object {
    const val ZERO = 0
  }
}
