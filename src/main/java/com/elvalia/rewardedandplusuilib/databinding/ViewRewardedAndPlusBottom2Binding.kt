package com.elvalia.rewardedandplusuilib.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState

/**
 * Binding of view_rewarded_and_plus_bottom_2: the "watch an ad" and "get plus" holders, and the
 * state they show (the plus holder's text names the state's pro item count).
 */
abstract class ViewRewardedAndPlusBottom2Binding(
    bindingComponent: Any?,
    root: View,
    @JvmField val containerBottomRewarded: ViewGroup,
    @JvmField val containerBottomPlus: ViewGroup,
    @JvmField val textBottomPlus: TextView
) : ViewDataBinding(bindingComponent, root, 0) {

    var viewState: RewardedAndPlusViewState? = null
        set(value) {
            field = value
            requestRebind()
        }
}
