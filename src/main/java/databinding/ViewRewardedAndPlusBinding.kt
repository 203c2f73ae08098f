package databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2

/**
 * Binding of view_rewarded_and_plus: the rewarded/plus bar's bottom view.
 */
abstract class ViewRewardedAndPlusBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val bottomView: RewardedAndPlusBottomView2
) : ViewDataBinding(bindingComponent, root, 0)
