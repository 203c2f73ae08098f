/*
 * Pairs one texture item state with its list position, so it can be passed along as a
 * BackgroundModel.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import background.BackgroundModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewState

class PositionedTextureItemViewState(
    val position: Int,
    val textureItemViewState: TextureItemViewState
) : BackgroundModel
