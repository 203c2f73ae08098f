/*
 * Forwards tab events to the portrait view's listeners. Selected tabs are reported with the tab
 * layout's from-user flag. Reselected tabs toggle the selection and report false.
 */
package app.portrait2

import com.google.android.material.tabs.TabLayout
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.view.main.PortraitControllerView
import app.ext.isFromUser

class PortraitTabListener(
    val view: PortraitControllerView
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Unselected tabs and tabs whose tag is not a segmentation type are ignored.
        if (tab?.tag is PortraitSegmentationType) {
            view.apply {
                segmentationTypeSelectedListener?.invoke(
                    tab.tag as PortraitSegmentationType,
                    binding.tabLayoutPortrait.isFromUser()
                )
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        view.apply {
            // The toggle runs even when the tag is not a segmentation type.
            toggleSelection()
            (tab?.tag as? PortraitSegmentationType)?.let { segmentationTypeReselectedListener?.invoke(it, false) }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        //do nothing
    }
}
