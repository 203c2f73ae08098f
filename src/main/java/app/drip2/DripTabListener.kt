/*
 * Forwards tab selections to a segmentation controller view. Only a selection whose tab tag is a
 * DripSegmentationType has any effect, and reselecting or unselecting a tab does nothing.
 */
package app.drip2

import com.google.android.material.tabs.TabLayout
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.view.main.DripControllerView
import app.ext.isFromUser

class DripTabListener(private val controllerView: DripControllerView) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        val type = tab?.tag
        // A tab with no tag, or with a tag of another type, is ignored. Otherwise the controller
        // selects the type first, and then its optional listener gets the type and the tab
        // layout's isFromUser() result.
        if (type is DripSegmentationType) {
            controllerView.selectSegmentationType(type)

            controllerView.segmentationTypeSelectedListener?.invoke(
                tab?.tag as DripSegmentationType, controllerView.binding.tabLayout.isFromUser()
            )
        }
    }
}
