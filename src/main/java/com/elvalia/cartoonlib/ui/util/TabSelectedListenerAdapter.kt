package com.elvalia.cartoonlib.ui.util

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener whose callbacks do nothing unless overridden.
 */
interface TabSelectedListenerAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
