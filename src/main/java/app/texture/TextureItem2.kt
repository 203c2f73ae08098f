package app.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewState

/**
 * Pairs a texture view state with its index and a padding value.
 */
class TextureItem2(
    val viewState: ImageTextureViewState,
    val index: Int,
    val padding: Int
)
