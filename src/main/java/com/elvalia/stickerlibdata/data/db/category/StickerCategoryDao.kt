package com.elvalia.stickerlibdata.data.db.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity

/**
 * dao to apply database operations on sticker category table
 */
@Dao
abstract class StickerCategoryDao {

    /**
     * clear category table and insert new categories
     *
     * @param stickerCategories list of categories
     */
    @Transaction
    open fun clearAndInsertCategories(stickerCategories: List<StickerCategoryEntity>) {
        // All three steps run in one transaction. If any step fails, the delete is rolled back and
        // the old categories remain.
        clearStickerCategories()
        // REPLACE keeps the last entry when the list repeats a categoryId.
        insertCategories(stickerCategories)

        // preserve download market categories
        val downloadedCategories =
            getDownloadedStickerMarketEntities().map { it.getStickerCategoryEntity() }
        // IGNORE lets fresh rows win. If ids A and B arrive and downloaded market categories are B
        // and C, the stored B comes from the new list and only C is added back.
        insertDownloadedMarketCategories(downloadedCategories)
    }

    /**
     * clear category table
     */
    @Query("DELETE FROM stickerCategory")
    abstract fun clearStickerCategories()

    /**
     * saves categories to table
     *
     * @param stickerCategories list of categories
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * saves downloaded market categories to table
     *
     * @param stickerCategories list of categories
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertDownloadedMarketCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * gets category with given id
     *
     * @param categoryId category id
     * @return returns a list which holds only one item.
     */
    @Query("SELECT * FROM stickerCategory WHERE categoryId = :categoryId")
    abstract fun getCategory(categoryId: String): List<StickerCategoryEntity>

    /**
     * gets market entities which are downloaded
     */
    @Query("SELECT * FROM stickerMarket WHERE downloadState LIKE 'DOWNLOADED'")
    abstract fun getDownloadedStickerMarketEntities(): List<StickerMarketEntity>

    /**
     * gets all sticker categories from database
     */
    @Query(
        "SELECT * " +
            "FROM stickerCategory " +
            "ORDER BY categoryIndex ASC"
    )
    /**
     * Rows with equal categoryIndex have no defined relative order.
     */
    abstract fun getStickerCategories(): Flowable<List<StickerCategoryEntity>>

    /**
     * gets category count
     *
     * @return the sticker category count.
     */
    @Query(
        "SELECT COUNT(*) " +
            "FROM stickerCategory"
    )
    abstract fun getCategoryCount(): Int

    /**
     * saves given category to database
     *
     * @param stickerCategory the category entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategory(stickerCategory: StickerCategoryEntity)
}
