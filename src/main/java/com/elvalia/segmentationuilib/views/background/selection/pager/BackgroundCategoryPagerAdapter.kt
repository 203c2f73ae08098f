/*
 * Turns a list of category view states into ViewPager pages and uses each category's
 * translatedCategoryName as its tab title. Each page is a new fragment, and its category is passed
 * as a Parcelable argument.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment.Companion.KEY_BACKGROUND_PAGER_ITEM_DATA
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

class BackgroundCategoryPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Owners change this list directly and must then call notifyDataSetChanged.
     */
    val items: ArrayList<BackgroundCategoryPagerItemViewState> = arrayListOf()

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The page gets its data only through its arguments bundle, so a recreated fragment still
     * knows its category.
     */
    override fun getItem(position: Int): Fragment {
        val item = items[position]

        val fragment = BackgroundPagerItemFragment()
        val bundle = Bundle()
        bundle.putParcelable(KEY_BACKGROUND_PAGER_ITEM_DATA, item)
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return items[position].translatedCategoryName
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every existing page is treated as removed on notifyDataSetChanged, so pages are rebuilt
        // from the current list.
        return POSITION_NONE
    }
}
