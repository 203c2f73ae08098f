/*
 * Supplies the fixed set of built-in sticker categories, both as a one-shot observable and as a
 * plain list, and maps category ids to readable names. getAssetCategories wraps the companion's
 * getAssetStickerCategories, which builds a fresh list of six categories on every call, so each
 * subscriber receives its own list. The private id constants tie the parts together: the same
 * string ids key both the category objects and the name lookup in provideCategoryName.
 */
package com.elvalia.stickerlibdata.data.asset.category

import com.elvalia.stickerlibdata.R
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableCreate

/**
 * Data source for AssetCategory models.
 *
 * Access point for managing asset category data.
 *
 */
class AssetCategoryDataSource {
    /**
     * Get Categories
     * @return observable that emits the asset categories once and completes
     */
    fun getAssetCategories(): Observable<List<AssetStickerCategory>> =
        ObservableCreate<List<AssetStickerCategory>> { emitter ->
            emitter.onNext(getAssetStickerCategories())
            // Completion follows the single onNext, so a subscriber sees exactly one list and then
            // terminates. The list is built inside the lambda when someone subscribes, not when
            // getAssetCategories is called, and it runs on the subscribing thread unless the
            // caller moves it.
            emitter.onComplete()
        }

    /**
     * provides category name
     *
     * @param categoryId id of category
     * @return name of the category, or "unknown" for an unrecognized id
     */
    fun provideCategoryName(categoryId: String): String {
        // Matches the id by string equality against the same constants used in
        // getAssetStickerCategories, so each category built there has a name here. For example "3"
        // yields "love_is_in_the_air_1", while "7", "" or " 3" fall through to "unknown". The
        // categories built below do not set categoryName, so it keeps the default from
        // AssetStickerCategory.
        return when (categoryId) {
            CATEGORY_ID_EMOJIS -> "emojis"
            CATEGORY_ID_CUTE_SELFIES -> "cute_selfies"
            CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 -> "love_is_in_the_air_1"
            CATEGORY_ID_GRIME_ART -> "grime_art"
            CATEGORY_ID_ANGELIC -> "angelic"
            // Adding a category means adding a constant, a branch here and an entry in
            // getAssetStickerCategories; without the branch the new id reads as "unknown".
            CATEGORY_ID_WATERCOLOR_1 -> "watercolor_1"
            else -> "unknown"
        }
    }

    /**
     * getAssetStickerCategories returns the categories in index order 1 to 6. The emoji category
     * groups eight emoji collections and relies on the default spanCount of 7, while each other
     * category wraps a single collection and sets spanCount to 4, or 5 for watercolor.
     */
    companion object {
        /**
         * Ids are strings counting up from "1", and each equals the categoryIndex given to its
         * category below; for example grime art is "4" with index 4. Nothing enforces this match,
         * so the table must keep the two in step.
         */
        private const val CATEGORY_ID_EMOJIS = "1"
        private const val CATEGORY_ID_CUTE_SELFIES = "2"
        private const val CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 = "3"
        private const val CATEGORY_ID_GRIME_ART = "4"
        private const val CATEGORY_ID_ANGELIC = "5"
        private const val CATEGORY_ID_WATERCOLOR_1 = "6"

        /**
         * Asset categories.
         */
        fun getAssetStickerCategories(): List<AssetStickerCategory> = arrayListOf(
            AssetStickerCategory(
                categoryId = CATEGORY_ID_EMOJIS,
                categoryIndex = 1,
                iconRes = R.drawable.emoji_icon_64x64,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FACE,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ANIMALS_NATURE,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FOOD_DRINK,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ACTIVITY,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_TRAVEL_PLACES,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_OBJECTS,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_SYMBOLS,
                        collectionFolderName = ""
                    ),
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FLAG,
                        collectionFolderName = ""
                    )
                )
            ),
            AssetStickerCategory(
                categoryId = CATEGORY_ID_CUTE_SELFIES,
                categoryIndex = 2,
                iconRes = R.drawable.cute_selfies_sticker_3,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_CUTE_SELFIES,
                        collectionFolderName = ""
                    )
                )
            ),
            AssetStickerCategory(
                categoryId = CATEGORY_ID_LOVE_IS_IN_THE_AIR_1,
                categoryIndex = 3,
                iconRes = R.drawable.love_air1_1,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_LOVE_IS_IN_THE_AIR_1,
                        collectionFolderName = ""
                    )
                )
            ),
            AssetStickerCategory(
                categoryId = CATEGORY_ID_GRIME_ART,
                categoryIndex = 4,
                iconRes = R.drawable.grime_art_sticker_1,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_GRIME_ART,
                        collectionFolderName = ""
                    )
                )
            ),
            AssetStickerCategory(
                categoryId = CATEGORY_ID_ANGELIC,
                categoryIndex = 5,
                iconRes = R.drawable.angelic_sticker_25,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_ANGELIC,
                        collectionFolderName = ""
                    )
                )
            ),
            AssetStickerCategory(
                categoryId = CATEGORY_ID_WATERCOLOR_1,
                categoryIndex = 6,
                iconRes = R.drawable.watercolor1_sticker_1,
                spanCount = 5,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_WATERCOLOR_1,
                        collectionFolderName = ""
                    )
                )
            )
        )
    }
}
