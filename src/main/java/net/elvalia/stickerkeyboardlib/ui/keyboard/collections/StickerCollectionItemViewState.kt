/*
 * Binding state for one sticker cell: the sticker plus the preview size the adapter currently
 * uses.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

data class StickerCollectionItemViewState(val sticker: Sticker, val imagePreviewSize: ImagePreviewSize)
