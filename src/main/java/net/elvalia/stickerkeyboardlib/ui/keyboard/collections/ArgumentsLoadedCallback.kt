/*
 * Turns each emitted list of collection resources into a StickerCollectionViewState and sets it on
 * the view model's stateLiveData. Along the way it collects the ids of collections flagged new
 * that preferences do not mark as seen, and picks a preview size from the grid's span count.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import com.elvalia.stickerlibdata.data.StickerCollection
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import app.data.resource.Resource

class ArgumentsLoadedCallback(
  private val viewModel: StickerCollectionViewModel,
  private val collectionFragmentArguments: CollectionFragmentArguments
) : (List<Resource<StickerCollection>>) -> Unit {

  override fun invoke(it: List<Resource<StickerCollection>>) {
    // Ids of collections flagged as new that the user has not seen yet
    val newCollectionIds = synchronized(viewModel) {
      try {
        val ids = ArrayList<Int>()
        for (metadata in collectionFragmentArguments.collectionMetadataList) {
          if (metadata.isNew) {
            val collectionId = metadata.collectionId
            if (!viewModel.preferences.isNewCollectionSeen(collectionId)) {
              ids.add(metadata.collectionId)
            }
          }
        }
        ids
      } catch (e: Exception) {
        ArrayList<Int>()
      }
    }
    val spanCount = collectionFragmentArguments.spanCount
    // Wider grids get smaller previews: span 6 gives SMALL, 3 gives MEDIUM, 0 to 2 gives LARGE,
    // and only a negative span gives ORIGINAL.
    val imagePreviewSize = when {
      spanCount > 5 -> ImagePreviewSize.SMALL
      spanCount > 2 -> ImagePreviewSize.MEDIUM
      spanCount >= 0 -> ImagePreviewSize.LARGE
      else -> ImagePreviewSize.ORIGINAL
    }
    // Setting value directly requires the main thread, which setArguments ensures with observeOn
    // before calling this.
    viewModel.stateLiveData.value = StickerCollectionViewState(it, newCollectionIds, imagePreviewSize)
  }
}
