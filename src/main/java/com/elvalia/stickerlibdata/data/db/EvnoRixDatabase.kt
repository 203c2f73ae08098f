/*
 * Abstract Room database exposing three DAOs. DBServiceLocator builds its single instance, and
 * clearStickerDatabase empties the tables through these DAOs.
 */
package com.elvalia.stickerlibdata.data.db

import androidx.room.RoomDatabase

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao

abstract class EvnoRixDatabase : RoomDatabase() {
    abstract val stickerCategoryDao: StickerCategoryDao
    abstract val stickerCollectionDao: StickerCollectionDao
    abstract val stickerMarketDao: StickerMarketDao
}
