/*
 * Holds the category repository and preferences alongside a seven-day cache window.
 */
package com.elvalia.stickerlibdata.domain

import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import java.util.concurrent.TimeUnit

class StickerCategoryUsecase(
    val stickerCategoryRepository: StickerCategoryRepository,
    val evnoRixPreferences: EvnoRixPreferences
) {

    companion object {
        /**
         * Seven days as a Long: 7 × 86,400,000 gives 604,800,000 milliseconds.
         */
        val CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(7)
    }

}
