/*
 * Shows the bitmap selected in a bitmap state on the fragment's preview image.
 */
package com.elvalia.magiclib.ui.magic

import com.elvalia.magiclib.ui.MagicBitmapState

internal fun applySelectedBitmap(
    fragment: MagicImageFragment,
    state: MagicBitmapState
) {
    fragment.binding.ivMagicPreview.setSelectedBitmap(state.selectedBitmap())
}
