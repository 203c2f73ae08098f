package com.elvalia.photoeditorlib.main.view

import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action

/**
 * A [TabLayout.OnTabSelectedListener] that listens tab changes and calls [MainBottomView.onActionSelectedListener]
 */
class MainBottomViewTabListener(val bottomView: MainBottomView) : TabLayout.OnTabSelectedListener {
    /**
     * A null tab, or an a that isn't an Action, is ignored.
     */
    override fun a(tab: TabLayout.Tab?) {
        when (val selectedAction = tab?.a) {
            is Action -> {
                // Controllers are synced before the listener runs, so it sees them already
                // matching the action.
                MainBottomView.syncControllers(bottomView, action = selectedAction)
                bottomView.onActionSelectedListener?.invoke(selectedAction)
            }
        }
    }

    override fun c() {
        // do nothing
    }

    override fun b(tab: TabLayout.Tab?) {
        when (val selectedAction = tab?.a) {
            is Action -> {
                MainBottomView.syncControllers(bottomView, action = selectedAction)
                bottomView.onActionSelectedListener?.invoke(selectedAction)
            }
        }
    }
}
