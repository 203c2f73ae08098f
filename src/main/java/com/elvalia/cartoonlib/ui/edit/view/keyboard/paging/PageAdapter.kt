/*
 * Turns the pages list into keyboard page fragments for a view pager, picking the fragment type
 * from each PageConfig subtype. With the resume-only-current behavior, only the visible page is
 * resumed.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PageAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Callers fill this list directly; getCount and getItem read it by position.
     */
    val pages = arrayListOf<PageConfig>()

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment {
        val pageConfig = pages[position]
        // The when needs no else, so PageConfig has just these subtypes; each config rides in its
        // fragment's arguments under its own key.
        return when (pageConfig) {
            is StandardPageConfig -> StandardPageFragment.newInstance(pageConfig)
            is ColorPageConfig -> ColorPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ColorPageFragmentBundle", pageConfig)
                }
            }
            is SplitPageConfig -> SplitPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SplitPageFragmentBundle", pageConfig)
                }
            }
        }
    }
}
