/*
 * A fragment-state pager adapter that creates one ElroFenItemFragment per category state, passing
 * that state in the fragment's arguments and using the translated category name as the tab title.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState

class SpiralCategoryPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    val items = arrayListOf<SpiralCategoryPagerItemViewState>()

    override fun getCount() = items.size
    /**
     * The index must lie in 0 until items.size. A new fragment is built on each call.
     */
    override fun getItem(i: Int): Fragment {
        return ElroFenItemFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    ElroFenItemFragment.KEY_SPIRAL_PAGER_ITEM_DATA,
                    items[i])
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return items[position].translatedCategoryName
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild all
     * pages from the current items.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
