/*
 * Forwards bottom-bar tab selections and reselections to the bottom view. A tab whose tag is an
 * Action first syncs the view's controllers to that action, then reaches the optional listener.
 * Other tags are ignored.
 */
package com.elvalia.photoeditorlib.main.view

import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action

/**
 * A [TabLayout.OnTabSelectedListener] that listens tab changes and calls [MainBottomView.onActionSelectedListener]
 */
class MainBottomViewTabListener(val bottomView: MainBottomView) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (val selectedAction = tab?.tag) {
            is Action -> {
                MainBottomView.syncControllers(bottomView, action = selectedAction)
                bottomView.onActionSelectedListener?.invoke(selectedAction)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // do nothing
    }

    /**
     * Reselecting the current tab runs the same path again, so the listener also hears repeated
     * taps.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (val selectedAction = tab?.tag) {
            is Action -> {
                MainBottomView.syncControllers(bottomView, action = selectedAction)
                bottomView.onActionSelectedListener?.invoke(selectedAction)
            }
        }
    }
}
