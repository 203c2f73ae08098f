package rewardedbinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import com.elvalia.rewardedandplusuilib.R
import com.elvalia.rewardedandplusuilib.databinding.ViewRewardedAndPlusBottom2Binding
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2
import com.elvalia.superapplib.SuperAppViewIds
import databinding.ViewRewardedAndPlusBinding

/**
 * view_rewarded_and_plus: holds its bottom view (slot 1); nothing is bound.
 */
class ViewRewardedAndPlusBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewRewardedAndPlusBinding(bindingComponent, root, bindings[1] as RewardedAndPlusBottomView2) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds))

    init {
        (bindings[0] as View).tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        requestRebind()
    }

    override fun executeBindings() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = requestRebind()

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val viewIds = SparseIntArray().apply { put(R.id.bottomView, 1) }
    }
}

/**
 * view_rewarded_and_plus_bottom_2: the rewarded holder (slot 1) and the plus holder (slot 2);
 * the view state itself is read by the view (its visibility), so no view is written here.
 */
class ViewRewardedAndPlusBottom2BindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewRewardedAndPlusBottom2Binding(
    bindingComponent, root, bindings[1] as ViewGroup, bindings[2] as ViewGroup
) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds))

    init {
        (bindings[0] as View).tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        requestRebind()
    }

    override fun executeBindings() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = requestRebind()

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val viewIds = SparseIntArray().apply {
            put(R.id.containerBottomRewarded, 1)
            put(R.id.containerBottomPlus, 2)
        }
    }
}
