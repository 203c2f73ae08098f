package categoryitem

import com.elvalia.stickerlibdata.data.StickerCategory

/**
 * One tab of the sticker keyboard: its category and whether it shows the "new" badge.
 */
data class StickerCategoryItem(
    val category: StickerCategory,
    val isNew: Boolean
)
