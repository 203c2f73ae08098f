package app.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewState

/**
 * Pairs a texture view state with the previously and the newly selected index.
 */
class TextureSelectionChange(
    val viewState: ImageTextureViewState,
    val previousIndex: Int,
    val selectedIndex: Int
)
