package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import androidx.recyclerview.widget.GridLayoutManager
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments

/**
 * A sticker takes one column of the page's grid; headers and collection rows take the whole row.
 */
class CollectionSpanSizeLookup(
    private val fragment: StickerCollectionFragment,
    private val arguments: CollectionFragmentArguments
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val item = fragment.adapter.items.getOrNull(position)
        return if (item is Sticker) 1 else arguments.spanCount
    }
}
