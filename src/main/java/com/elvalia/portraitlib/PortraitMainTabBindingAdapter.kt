/*
 * Fills a TabLayout once it has been laid out. An overlay tab and a color tab are added only when
 * the view state's tab config lists them, and the index of each added tab is recorded. The tab
 * matching the state's segmentation type is then selected. With a null state, no tabs are added
 * and none is selected.
 */
package com.elvalia.portraitlib

import androidx.core.view.doOnLayout as whenTabLayoutReady
import com.google.android.material.tabs.TabLayout

fun loadPortraitMainTabs(
    tabLayout: TabLayout,
    initialViewState: PortraitViewState?
) {
    // doOnLayout runs the block at once if the layout is already laid out; otherwise it waits for
    // the next layout.
    tabLayout.whenTabLayoutReady {
        val portraitTabPositions: HashMap<PortraitSegmentationType, Int> = HashMap()

        if (initialViewState != null && initialViewState.tabConfig.tabList.contains(PortraitSegmentationType.PORTRAIT_OVERLAY)) {
            // tabCount is read before the tab is added, so it equals the new tab's index. With
            // both types configured, overlay is 0 and color is 1; with only color, color is 0.
            portraitTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY] = tabLayout.tabCount

            tabLayout.newTab().apply {
                setIcon(R.drawable.icon_portrait)
                setText(R.string.portrait)
                tag = PortraitSegmentationType.PORTRAIT_OVERLAY
            }.let {
                // Adding with setSelected false leaves the choice of selected tab to the block
                // below.
                tabLayout.addTab(it, false)
            }
        }

        if (initialViewState != null && initialViewState.tabConfig.tabList.contains(PortraitSegmentationType.PORTRAIT_COLOR)) {
            portraitTabPositions[PortraitSegmentationType.PORTRAIT_COLOR] = tabLayout.tabCount

            tabLayout.newTab().apply {
                setIcon(R.drawable.ic_palette_24px)
                setText(R.string.text_lib_menu_color)
                tag = PortraitSegmentationType.PORTRAIT_COLOR
            }.let {
                tabLayout.addTab(it, false)
            }
        }

        // If the state's type has no added tab, the map lookup returns null and no tab is
        // selected.
        when (initialViewState?.segmentationType) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                portraitTabPositions[PortraitSegmentationType.PORTRAIT_OVERLAY]?.run {
                    tabLayout.getTabAt(this)?.select()
                }
            }
            PortraitSegmentationType.PORTRAIT_COLOR -> {
                portraitTabPositions[PortraitSegmentationType.PORTRAIT_COLOR]?.run {
                    tabLayout.getTabAt(this)?.select()
                }
            }
            else -> {}
        }
    }
}
