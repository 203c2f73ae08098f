/*
 * Holds one emitted category load result together with the ids of categories to badge as new.
 * buildCategoryItems turns these into pager items.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import categoryitem.StickerCategoryItem
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.StickerCategory
import app.data.resource.Resource

data class EvnoRixViewState(
    val remoteStickerCategoryResource: Resource<List<StickerCategory>>,
    val newBadgeCategories: List<String>
) {
    fun buildCategoryItems(): ArrayList<StickerCategoryItem> {
        return when (remoteStickerCategoryResource.status) {
            Status.SUCCESS -> {
                // Each category is marked isNew when its id appears in newBadgeCategories. Since
                // the list is searched once per category, the cost grows with both list sizes.
                remoteStickerCategoryResource.data!!.mapTo(arrayListOf()) {
                    StickerCategoryItem(
                        category = it,
                        isNew = newBadgeCategories.contains(it.categoryId)
                    )
                }
            }
            // Error and loading both give an empty list, so the pager has no pages.
            Status.ERROR -> arrayListOf()
            Status.LOADING -> arrayListOf()
        }
    }
}
