/*
 * Two data binding classes for the rewarded-and-plus layouts. Each one maps the layout's views
 * into an array by id (two and four slots, with the root at slot 0) and passes the typed slots to
 * its base class. It then clears the root's tag, stores itself on the root under
 * SuperAppViewIds.dataBinding and asks for a first bind. The first class binds nothing. The second
 * writes the plus text from viewState and remembers which state it last wrote, so a pass is
 * pending only until the current viewState has been bound.
 */
package rewardedbinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

    /**
     * Two slots: the root at 0 and bottomView at 1, as given by viewIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds))

    /**
     * The root's tag is cleared and this binding is stored on the root, so the binding can be
     * found again from the view.
     */
    init {
        (bindings[0] as View).tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        requestRebind()
    }

    /**
     * No variables or expressions exist, so a pass writes nothing and nothing is ever pending.
     */
    override fun executeBindings() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() = requestRebind()

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * View id to slot index for mapBindings; slot 1 is the one cast to
         * RewardedAndPlusBottomView2 above.
         */
        private val viewIds = SparseIntArray().apply { put(R.id.bottomView, 1) }
    }
}

/**
 * view_rewarded_and_plus_bottom_2: the rewarded holder (slot 1), the plus holder (slot 2) and its
 * text (slot 3), which names the view state's pro item count; the view reads the state's
 * visibility itself.
 */
class ViewRewardedAndPlusBottom2BindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewRewardedAndPlusBottom2Binding(
    bindingComponent, root, bindings[1] as ViewGroup, bindings[2] as ViewGroup, bindings[3] as TextView
) {

    /**
     * Four slots: the root, then the three views in the order viewIds gives them.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds))

    /** The state last written to the views; Unit until the first pass. */
    private var boundState: Any? = Unit

    init {
        (bindings[0] as View).tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        requestRebind()
    }

    /**
     * The state is recorded before the text is written, so hasPendingBindings turns false. For
     * example, proItemCount 3 picks the plural form for 3 and formats 3 into it. A null state, or
     * a count of 0 or less, shows the plain string instead.
     */
    override fun executeBindings() {
        val state = viewState
        boundState = state
        val count = state?.proItemCount ?: 0
        textBottomPlus.text = if (count > 0) {
            root.resources.getQuantityString(R.plurals.rewardedandplus_plus_items, count, count)
        } else {
            root.resources.getString(R.string.rewardedandplus_plus)
        }
    }

    /**
     * Identity, not equality: a new state object counts as pending even if it equals the old one.
     * Because the initial Unit never matches, a first pass is pending even when viewState is null.
     */
    override fun hasPendingBindings(): Boolean = boundState !== viewState

    override fun invalidateAll() {
        // Going back to Unit makes the next check pending whatever viewState holds.
        boundState = Unit
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * The slot numbers must match the order of the casts in the constructor: two holders, then
         * the text.
         */
        private val viewIds = SparseIntArray().apply {
            put(R.id.containerBottomRewarded, 1)
            put(R.id.containerBottomPlus, 2)
            put(R.id.textBottomPlus, 3)
        }
    }
}
