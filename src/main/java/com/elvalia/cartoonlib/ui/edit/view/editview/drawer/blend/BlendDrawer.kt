package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer.LayerWithOrderDrawer
import drawer.DrawerHost

/**
 * A layered item whose cartoon is drawn with the item's colour blended onto it (the blend the
 * download factory made) instead of the plain cartoon.
 */
class BlendDrawer(context: Context, invalidator: DrawerHost) : LayerWithOrderDrawer(context, invalidator) {

    override fun cartoonOf(bitmap: Bitmap?): Bitmap? = layerBitmaps[BLEND_ID] ?: bitmap

    private companion object {
        /** The identifier the bitmap loader gives the blended cartoon. */
        const val BLEND_ID = "blendFakeID"
    }
}
