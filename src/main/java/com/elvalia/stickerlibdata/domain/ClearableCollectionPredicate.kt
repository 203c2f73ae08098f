package com.elvalia.stickerlibdata.domain

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import datasync.UpdatePredicate

class ClearableCollectionPredicate(
    val collections: List<CollectionMetadata>,
    val usecase: StickerCollectionUsecase
) : UpdatePredicate {

    // A null id always passes; otherwise the collection's update time must be older than the
    // expiry window and its exclusive country codes must be empty or accepted for the device country.
    override fun shouldUpdate(item: String?): Boolean = item?.let {
        // item must parse as an Int and match a listed collection, or toInt or first throws.
        val collection = collections.first { it.collectionId == item.toInt() }
        (System.currentTimeMillis() - usecase.evnoRixPreferences.getCollectionUpdateTime(collection.collectionId) > StickerCollectionUsecase.COLLECTION_EXPIRY_MILLIS) &&
                usecase.context.resources.configuration.locales.get(0)!!.country.let { countryCode ->
                    collection.exclusiveCountryCodes?.any {
                        // A null or empty exclusive list passes the country test whatever this
                        // returns.
                        it.equals(countryCode, ignoreCase = true)
                    } ?: false || collection.exclusiveCountryCodes.isNullOrEmpty()
                }
    } ?: true

}
