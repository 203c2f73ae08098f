/*
 * Binds the market screen: it shows the pro button only for users who are not pro and keeps the
 * tab layout visible. setViewState and setState each set their own dirty bit and request a rebind.
 * executeBindings takes the bits under the lock and updates each view only when a bit it depends
 * on was set.
 */
package app.market.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.tabs.TabLayout
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding
import net.elvalia.marketlibrary.ui.MarketFragmentViewState
import net.elvalia.marketlibrary.ui.MarketProViewState
import pro.AppProChecker

// The bound views are mapped once and shared between the super call and this class.
class MarketFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentMarketBinding(
    bindingComponent,
    root,
    bindings[4] as AppCompatImageView,
    bindings[1] as LinearLayout,
    bindings[2] as TabLayout,
    bindings[5] as ViewPager
) {
        /**
         * Pending-work bits: 0x1 for a new viewState, 0x2 for a new state, 0x4 for construction or
         * invalidateAll.
         */
        @JvmField
        var mDirtyFlags = -1L

        /**
         * Starts with bit 0x4 so the first pass sets both views before either setter is called.
         */
        init {
            this.proButton.setTag(null)
            (bindings[0] as CoordinatorLayout).setTag(null)
            this.tabLayout.setTag(null)
            root.setTag(SuperAppViewIds.dataBinding, this)
            synchronized(this) {
                mDirtyFlags = 0x4L
            }
            requestRebind()
        }

        constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds)
        )

        public override fun hasPendingBindings(): Boolean {
            synchronized(this) {
                return mDirtyFlags != 0L
            }
        }
        public override fun executeBindings() {
            val dirtyFlags: Long
            synchronized(this) {
                dirtyFlags = mDirtyFlags
                mDirtyFlags = 0
            }
            val viewState = 	this.viewState
            val state = 	this.state
            // Mask 0x6 is the state or refresh bit. With a null state the result is false, so the
            // pro button stays visible; a pro user hides it.
            val isUnLimitedVariable = if ((dirtyFlags and 0x6L) != 0L) {
            if (state != null) {
                    AppProChecker.isAppPro(root.context)
                } else {
                    false
                }
            } else {
                false
            }
            val androidDatabindingViewDataBindingSafeUnboxStateIsUnLimitedVariableViewGONEViewVISIBLE = if ((dirtyFlags and 0x6L) != 0L) {
            if (isUnLimitedVariable) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            // 0 is View.VISIBLE, but this value is written only when the 0x6 mask matched.
            0
        }
            if ((dirtyFlags and 0x6L) != 0L) {
            this.proButton.setVisibility(androidDatabindingViewDataBindingSafeUnboxStateIsUnLimitedVariableViewGONEViewVISIBLE)
        }
            // Mask 0x5 is the viewState or refresh bit. For example, after invalidateAll, 0x4
            // masked with 0x5 gives 4, so the tabs are shown again.
            if ((dirtyFlags and 0x5L) != 0L) {
            this.tabLayout.setVisibility(View.VISIBLE)
        }
        }
        public override fun setViewState(ViewState: MarketFragmentViewState?) {
            this.viewState = ViewState
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(24)
            super.requestRebind()
        }
        public override fun setState(State: MarketProViewState?) {
            this.state = State
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        }
        companion object {
            @JvmField
            val sViewsWithIds = SparseIntArray()
            /**
             * Layout ids mapped to array slots: imageViewBack to 4 and viewPagerMarket to 5,
             * matching the casts in the super constructor call.
             */
            init {
            sViewsWithIds.put(R.id.toolbarMarket, 3)
            sViewsWithIds.put(R.id.imageViewBack, 4)
            sViewsWithIds.put(R.id.viewPagerMarket, 5)
        }
    }

    /**
     * Replacing the flags with 0x4 matches both masks, so the next pass rewrites both views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
