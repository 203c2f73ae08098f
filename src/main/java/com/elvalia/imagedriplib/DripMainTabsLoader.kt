/*
 * Adds up to two tabs to a TabLayout from the initial view state's tab config, then selects the
 * tab for the starting segmentation type. The overlay tab is always added before the background
 * tab, whatever their order in tabList. Each tab's index is stored in a local map before it is
 * added, and the final step uses that map to pick the tab to select. If the state is null, no tab
 * is added or selected.
 */
package com.elvalia.imagedriplib

import com.google.android.material.tabs.TabLayout
import java.util.HashMap

internal class DripMainTabsLoader(
    private val tabLayout: TabLayout,
    private val controllerInitialViewState: DripControllerInitialViewState?
) : () -> Unit {

    private fun applyTabs() {
        val tabPositionMap = HashMap<DripSegmentationType, Int>()

        controllerInitialViewState?.let {
            if (it.tabConfig.tabList.contains(DripSegmentationType.DRIP_OVERLAY)) {

                // The count taken before addTab is the new tab's index; with two existing tabs it
                // is 2.
                tabPositionMap[DripSegmentationType.DRIP_OVERLAY] = tabLayout.tabCount
                val pipTab = tabLayout
                    .newTab()
                    .setIcon(DrawableIds.ic_drip)
                    .setText(StringIds.drip_lib_drip)

                pipTab.setTag(DripSegmentationType.DRIP_OVERLAY)
                // Added unselected, so selection happens only in the final step.
                tabLayout.addTab(pipTab, false)
            }
        }

        controllerInitialViewState?.let {
            if (it.tabConfig.tabList.contains(DripSegmentationType.DRIP_BACKGROUND)) {
                tabPositionMap[DripSegmentationType.DRIP_BACKGROUND] = tabLayout.tabCount
                val backgroundTab = tabLayout
                    .newTab()
                    .setIcon(DrawableIds.ic_drip_background)
                    .setText(StringIds.pip_lib_background)

                backgroundTab.setTag(DripSegmentationType.DRIP_BACKGROUND)
                tabLayout.addTab(backgroundTab, false)
            }
        }

        // DRIP_COLOR, a null state, or a type missing from tabList has no map entry, so nothing is
        // selected.
        when (controllerInitialViewState?.dripSegmentationType) {
            DripSegmentationType.DRIP_OVERLAY -> {
                tabPositionMap[DripSegmentationType.DRIP_OVERLAY]?.let {
                    val dripTab = tabLayout.getTabAt(it) ?: return@let
                    dripTab.select()
                }
            }
            DripSegmentationType.DRIP_BACKGROUND -> {
                tabPositionMap[DripSegmentationType.DRIP_BACKGROUND]?.let {
                    val backgroundTab = tabLayout.getTabAt(it) ?: return@let
                    backgroundTab.select()
                }
            }
            else -> Unit
        }
    }

    /**
     * Lets the loader be called as a plain function.
     */
    override fun invoke() {
        applyTabs()
    }
}
