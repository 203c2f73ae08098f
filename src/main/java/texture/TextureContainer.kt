/*
 * Groups an AssetContext built from the given context with one MatrixUtil and one
 * ErasedCartoonCreator for each container.
 */
package texture

import android.content.Context

class TextureContainer(val context: Context) {

    /**
     * all assets context
     */
    val assets = AssetContext(context)

    val textureCache = MatrixUtil()

    val bitmapStore = ErasedCartoonCreator()
}
