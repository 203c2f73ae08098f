package tabs

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener whose callbacks do nothing until overridden, so a caller overrides only the one
 * it needs.
 */
abstract class OnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
