/*
 * Keeps a collection only when one of its available app type names matches a registered app type
 * name, ignoring case; null fails.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import apptype.AppTypeHolder

internal object AvailableAppTypeFilter : Function1<StickerCollectionEntity, Boolean> {

    override fun invoke(collection: StickerCollectionEntity) =
        collection.availableAppTypes?.any { type -> AppTypeHolder.appTypes.any { appType -> type.equals(appType.typeName, ignoreCase = true) } } ?: false
}
