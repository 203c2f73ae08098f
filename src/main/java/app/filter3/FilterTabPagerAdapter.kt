/*
 * Feeds a ViewPager with pages that already exist in the layout: each FilterTab maps to a fixed
 * view id, and the pager looks that view up in the container instead of inflating one.
 */
package app.filter3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.R

class FilterTabPagerAdapter(
    val context: Context,
    val filterTabs: List<FilterTab>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, otherObject: Any): Boolean {
        return view == otherObject
    }

    override fun getCount(): Int {
        return filterTabs.size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val filterTab = filterTabs[position]
        val resourceId = when (filterTab) {
            FilterTab.FILTER -> R.id.filterListView
            FilterTab.ADJUST -> R.id.adjustListView
            FilterTab.OVERLAY -> R.id.overlayListView
            FilterTab.GLITCH -> R.id.glitchListView
        }
        // The found view serves as both page and key, which isViewFromObject compares by equality;
        // destroyItem leaves it in place.
        return collection.findViewById<View>(resourceId)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    /**
     * The title is the string resource that the tab carries.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(filterTabs[position].tabNameResource)
    }
}
