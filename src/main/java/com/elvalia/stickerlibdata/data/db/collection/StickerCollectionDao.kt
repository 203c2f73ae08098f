package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

/**
 * Room generates the implementation. Flowable queries emit again whenever the collections table
 * changes. The other methods run synchronously on the calling thread, and Room rejects main-thread
 * database access by default. insertCollection overwrites a row with the same collectionId.
 */
@Dao
abstract class StickerCollectionDao {

    /**
     * Checks if this collection exists on Database
     */
    @Query("SELECT * FROM collections WHERE collectionId = :collectionId")
    abstract fun isCollectionExist(collectionId: Int): Int

    /**
     * Gets ids of the downloaded collections
     */
    @Query("SELECT collectionId FROM collections WHERE isDownloaded = 1")
    abstract fun getDownloadedStickerCollectionIds(): Flowable<List<Int>>

    /**
     * Gets Sticker Collection Flowable object from Dao by specified collection id
     */
    @Query("SELECT * FROM collections WHERE collectionId = :collectionId")
    abstract fun getStickerCollection(collectionId: Int): Flowable<StickerCollectionEntity>

    /**
     * Stores [StickerCollectionEntity] object on sticker library database
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollection(collectionEntity: StickerCollectionEntity)

    /**
     * Removes [StickerCollectionEntity] object from the sticker library database
     */
    @Query("DELETE FROM collections WHERE collectionId = :collectionId")
    abstract fun clearStickerCollection(collectionId: Int)

    /**
     * Clears all sticker collection elements
     */
    @Query("DELETE FROM collections")
    abstract fun clearStickerCollections()

    /**
     * Returns the count of collections on the local db
     */
    @Query("SELECT count(collectionId) FROM collections")
    abstract fun getCollectionCount(): Int
}
