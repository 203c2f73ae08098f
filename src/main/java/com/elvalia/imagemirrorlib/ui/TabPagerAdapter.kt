/*
 * Pages two list views that already exist in the layout as tabs, titled with the given strings in
 * upper case.
 */
package com.elvalia.imagemirrorlib.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import mirror.MirrorViewIds

internal class TabPagerAdapter(private val tabs: Array<String>) : PagerAdapter() {

    override fun getCount() = tabs.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].uppercase()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Positions 0 and 1 look up the 2D and 3D lists already inside the container; any other
        // position throws, so more than two tabs cannot be shown.
        val viewId = when (position) {
            0 -> MirrorViewIds.mirrorListView2D
            1 -> MirrorViewIds.mirrorListView3D
            else -> throw IllegalArgumentException("$position is not implemented")
        }

        return container.findViewById<View>(viewId)
    }
}
