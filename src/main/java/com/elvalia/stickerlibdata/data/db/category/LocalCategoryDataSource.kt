package com.elvalia.stickerlibdata.data.db.category

import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * local data source which holds data in database
 */
class LocalCategoryDataSource(private val stickerCategoryDao: StickerCategoryDao) {

    /**
     * gets available sticker categories
     *
     * @return a flowable holds all sticker category data
     */
    fun getStickerCategories(): Flowable<List<StickerCategoryEntity>> {
        return stickerCategoryDao.getStickerCategories()
    }

    /**
     * saves sticker categories to database
     *
     * @param stickerCategories the list which holds all sticker category data
     * @return a completable which indicates the data is inserted to database or not
     */
    fun saveStickerCategories(stickerCategories: List<StickerCategoryEntity>): Completable {
        // No scheduler is set here, unlike saveStickerCategory, so the clear-and-insert runs on
        // whichever thread subscribes. An exception thrown by the DAO inside create ends the
        // completable with onError.
        return Completable.create { emitter ->
            stickerCategoryDao.clearAndInsertCategories(stickerCategories)
            emitter.onComplete()
        }
    }

    /**
     * find if sticker category holds saved data or not
     *
     * @return return true if category is empty, otherwise returns false
     */
    fun isCategoriesEmpty(): Boolean {
        // A count of zero means the table is empty.
        return stickerCategoryDao.getCategoryCount() <= 0
    }

    /**
     * gets sticker category with given id
     *
     * @param categoryId the category id
     * @return the list holds sticker category data
     */
    fun getStickerCategory(categoryId: String): List<StickerCategoryEntity> {
        // This returns an empty list when no row has this id.
        return stickerCategoryDao.getCategory(categoryId)
    }

    /**
     * saves sticker category to database
     *
     * @param stickerCategory the category entity
     * @return the completable which indicates category is saved or not
     */
    fun saveStickerCategory(stickerCategory: StickerCategoryEntity): Completable {
        return Completable.create { emitter ->
            stickerCategoryDao.insertCategory(stickerCategory)
            // Completion is signalled only after the insert returns. An existing row with the same
            // id is replaced.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
