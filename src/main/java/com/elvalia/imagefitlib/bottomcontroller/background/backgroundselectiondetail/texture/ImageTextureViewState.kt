/*
 * Immutable snapshot for the texture screen: the list of item states, an overall status and the
 * position that changed.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewState
import com.elvalia.japperlib.data.Status

data class ImageTextureViewState(
    val changedPosition: Int,
    val viewStateListTexture: List<TextureItemViewState>,
    val status: Status
)
