/*
 * Sends category analytics: tab selections send catClick and page selections send catSwipe. Both
 * listeners share two flags. A tap while settled clears shouldTrackSwipe so the page change it
 * causes is not counted as a swipe, and a drag or a return to idle turns swipe tracking back on.
 */
package app.tabs

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elvalia.cartoonlib.ui.util.TabSelectedListenerAdapter
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class CategoryTabController {

    /**
     * Page positions index this list; a position past its end sends no event.
     */
    val categoryIds = ArrayList<String>()
    var shouldTrackSwipe = true
    var isSettled = true

    val tabSelectListener = object : TabSelectedListenerAdapter {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val categoryId = tab?.tag as? String ?: return
            // While a drag is under way isSettled is false, so tab selections it causes send no
            // catClick.
            if (isSettled) {
                // The page change caused by this click must not be reported as a swipe
                shouldTrackSwipe = false
                AnalyticsEventBox.sendEvent("catClick", Pair("id", categoryId))
            }
        }
    }

    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Settling (2) leaves both flags unchanged.
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // idle
                0 -> {
                    isSettled = true
                    shouldTrackSwipe = true
                }

                // dragging
                1 -> {
                    isSettled = false
                    shouldTrackSwipe = true
                }
            }
        }

        override fun onPageSelected(position: Int) {
            val categoryId = categoryIds.getOrNull(position) ?: return

            if (shouldTrackSwipe) {
                AnalyticsEventBox.sendEvent("catSwipe", Pair("id", categoryId))
            }
        }
    }
}
