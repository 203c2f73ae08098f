/*
 * Immutable state for the collections screen: the loaded collection resources, ids of unseen new
 * collections, and the sticker preview size. Its companion turns a collection into a
 * CollectionHeader, choosing the display name according to the collection's concrete type.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.content.Context
import collectionmodel.CollectionHeader
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import app.data.resource.Resource

data class StickerCollectionViewState(
  val stickerCollectionsResource: List<Resource<StickerCollection>>,
  val newCollectionIds: List<Int>,
  val stickerPreviewSize: ImagePreviewSize
) {
  companion object {
    fun toCollectionHeader(context: Context, stickerCollection: StickerCollection): CollectionHeader {
      return when (stickerCollection) {
        is StickerCollectionEntity -> {
          // Only the first configured locale's language code is compared, ignoring case; a device
          // set to en-US compares against "en".
          val locale = context.resources.configuration.locales[0].language
          var collectionName = stickerCollection.collectionName
          // There is no break, so when several entries match the last one wins, and with none the
          // default collectionName stays.
          for (name in stickerCollection.localeNames) {
            if (name.lang.equals(locale, true)) {
              collectionName = name.collectionName
            }
          }
          CollectionHeader(collectionName, stickerCollection.isPremium)
        }
        is AssetStickerCollection -> {
          var collectionName = ""
          // A value of -1 marks an asset collection without a name resource, which gets an empty
          // title.
          if (stickerCollection.collectionNameRes != -1) {
            collectionName = context.getString(stickerCollection.collectionNameRes)
          }
          CollectionHeader(collectionName, stickerCollection.isPremium)
        }
        else -> {
          // Any other collection type gets an empty, non-premium header.
          CollectionHeader("", false)
        }
      }
    }
  }
}
