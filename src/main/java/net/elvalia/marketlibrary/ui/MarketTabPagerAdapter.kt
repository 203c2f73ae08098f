/*
 * Turns a list of market tab items into pager pages. Each item's subtype decides which list
 * fragment is built for its position, and its title resource id becomes the tab label. No page is
 * ever reported as kept, so a data-set change rebuilds every page from the current items.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment

class MarketTabPagerAdapter(
    val context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Replaced from outside; getCount, getItem and getPageTitle all index into it, so positions
     * stay within its size.
     */
    var items: List<MarketTabItem> = ArrayList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        return when (val item: MarketTabItem = items[position]) {
            is MarketTabItem.FontMarketTabItem -> {
                fontsFragmentInstance()
            }
            is MarketTabItem.StickerMarketTabItem -> {
                stickersFragmentInstance()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(items[position].title)
    }

    /**
     * Returning POSITION_NONE makes the pager destroy and recreate every page on a data-set
     * change, so a replaced items list shows up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    private fun fontsFragmentInstance(): FontsMarketFragment {
        return FontsMarketFragment().apply { arguments = Bundle() }
    }

    private fun stickersFragmentInstance(): StickersMarketFragment {
        return StickersMarketFragment().apply { arguments = Bundle() }
    }
}
