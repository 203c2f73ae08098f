/*
 * Supplies one StickerCollectionFragment page per category item for a ViewPager. getItem turns the
 * category into a CollectionFragmentArguments parcelable and passes it through the fragment's
 * arguments bundle. Because getItemPosition returns POSITION_NONE, the pager treats every existing
 * page as stale when the adapter is notified of a change, and rebuilds the pages from
 * categoryItems.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import categoryitem.StickerCategoryItem
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments

class StickerCategoryPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * getCount and getItem read this list directly, so after changing it the adapter must be
     * notified before the pager reflects the new content.
     */
    val categoryItems = ArrayList<StickerCategoryItem>()

    override fun getCount(): Int {
        return categoryItems.size
    }

    override fun getItem(i: Int): Fragment {
        val stickerCategory = categoryItems[i].category

        // Only asset and database categories are supported, and both map the same four fields. Any
        // other category type throws an IllegalStateException.
        val collectionFragmentArguments = when (stickerCategory) {
            is AssetStickerCategory -> {
                CollectionFragmentArguments(
                    categoryId = stickerCategory.categoryId,
                    collectionMetadataList = stickerCategory.collectionMetadataList,
                    displayType = stickerCategory.displayType,
                    spanCount = stickerCategory.spanCount
                )
            }

            is StickerCategoryEntity -> {
                CollectionFragmentArguments(
                    categoryId = stickerCategory.categoryId,
                    collectionMetadataList = stickerCategory.collectionMetadataList,
                    displayType = stickerCategory.displayType,
                    spanCount = stickerCategory.spanCount
                )
            }

            else -> error("No category type matched")
        }

        val fragment = StickerCollectionFragment()
        val bundle = Bundle()
        // StickerCollectionFragment must read its arguments under this exact key, so the two
        // strings have to stay in sync.
        bundle.putParcelable("KEY_COLLECTIONS_ARGUMENTS", collectionFragmentArguments)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and recreate all page
     * fragments instead of reusing them.
     */
    override fun getItemPosition(`object`: Any): Int {
        // this method must be overridden and able for the pager to update its content.
        return PagerAdapter.POSITION_NONE
    }
}
