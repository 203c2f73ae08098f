/*
 * Orders sticker categories ascending by categoryIndex; indexes 3 and 5 yield -2.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.StickerCategory

val StickerCategoryIndexComparator = fun(
    stickerCategory1: StickerCategory, stickerCategory2: StickerCategory
): Int = stickerCategory1.categoryIndex - stickerCategory2.categoryIndex
