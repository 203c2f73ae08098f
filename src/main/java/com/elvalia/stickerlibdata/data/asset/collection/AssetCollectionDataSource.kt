/*
 * Builds the bundled sticker collections from a fixed map of collection ids to drawable lists.
 * getStickerCollection wraps getAssetCollection in an Observable that runs the lookup on
 * subscription and emits a single SUCCESS Resource. An unknown id still succeeds, with the empty
 * placeholder. Each sticker's id joins its collection id and its index in the list.
 */
package com.elvalia.stickerlibdata.data.asset.collection

import app.data.resource.Resource
import com.elvalia.stickerlibdata.R
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import io.reactivex.Observable

/**
 * The sticker collections bundled with the app (drawable resources), by collection id.
 */
class AssetCollectionDataSource {

    /**
     * Emits the bundled collection with this id as SUCCESS and completes; an id that is not
     * bundled gives the empty placeholder, which the collection list leaves out.
     */
    fun getStickerCollection(collectionId: Int): Observable<Resource<StickerCollection>> =
        Observable.fromCallable {
            // The lookup runs only when subscribed, on the subscribing thread unless subscribeOn
            // moves it.
            Resource.success(getAssetCollection(collectionId) as StickerCollection)
        }

    fun getAssetCollection(collectionId: Int): AssetStickerCollection {
        // An id with no entry falls back to the empty placeholder rather than null or an error.
        val drawables = STICKERS[collectionId] ?: return AssetStickerCollection.empty()
        // Example: COLLECTION_ID_CUTE_SELFIES (100009) yields stickers "100009_0" and "100009_1",
        // in list order, held in a new ArrayList.
        return AssetStickerCollection(
            collectionId = collectionId,
            stickerList = ArrayList(drawables.mapIndexed { index, drawableRes ->
                AssetSticker(id = "${collectionId}_$index", drawableRes = drawableRes)
            })
        )
    }

    companion object {
        /**
         * The ids run consecutively from 100001 to 100013, and each is a key in STICKERS, so
         * getAssetCollection finds a list for every one.
         */
        const val COLLECTION_ID_EMOJI_FACE = 100001
        const val COLLECTION_ID_EMOJI_ANIMALS_NATURE = 100002
        const val COLLECTION_ID_EMOJI_FOOD_DRINK = 100003
        const val COLLECTION_ID_EMOJI_ACTIVITY = 100004
        const val COLLECTION_ID_EMOJI_TRAVEL_PLACES = 100005
        const val COLLECTION_ID_EMOJI_OBJECTS = 100006
        const val COLLECTION_ID_EMOJI_SYMBOLS = 100007
        const val COLLECTION_ID_EMOJI_FLAG = 100008
        const val COLLECTION_ID_CUTE_SELFIES = 100009
        const val COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 = 100010
        const val COLLECTION_ID_GRIME_ART = 100011
        const val COLLECTION_ID_ANGELIC = 100012
        const val COLLECTION_ID_WATERCOLOR_1 = 100013

        /**
         * The emoji collections hold one drawable each and the others two. A drawable's position
         * in its list sets the index in its sticker id, so reordering a list changes those ids.
         */
        private val STICKERS: Map<Int, List<Int>> = mapOf(
            COLLECTION_ID_EMOJI_FACE to listOf(R.drawable.emoji_sticker_1),
            COLLECTION_ID_EMOJI_ANIMALS_NATURE to listOf(R.drawable.emoji_sticker_2),
            COLLECTION_ID_EMOJI_FOOD_DRINK to listOf(R.drawable.emoji_sticker_3),
            COLLECTION_ID_EMOJI_ACTIVITY to listOf(R.drawable.emoji_sticker_4),
            COLLECTION_ID_EMOJI_TRAVEL_PLACES to listOf(R.drawable.emoji_sticker_5),
            COLLECTION_ID_EMOJI_OBJECTS to listOf(R.drawable.emoji_sticker_6),
            COLLECTION_ID_EMOJI_SYMBOLS to listOf(R.drawable.emoji_sticker_7),
            COLLECTION_ID_EMOJI_FLAG to listOf(R.drawable.emoji_sticker_8),
            COLLECTION_ID_CUTE_SELFIES to listOf(R.drawable.cute_selfies_sticker_1, R.drawable.cute_selfies_sticker_3),
            COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 to listOf(R.drawable.love_air1_1, R.drawable.love_air1_2),
            COLLECTION_ID_GRIME_ART to listOf(R.drawable.grime_art_sticker_1, R.drawable.grime_art_sticker_2),
            COLLECTION_ID_ANGELIC to listOf(R.drawable.angelic_sticker_24, R.drawable.angelic_sticker_25),
            COLLECTION_ID_WATERCOLOR_1 to listOf(R.drawable.watercolor1_sticker_1, R.drawable.watercolor1_sticker_2)
        )
    }
}
