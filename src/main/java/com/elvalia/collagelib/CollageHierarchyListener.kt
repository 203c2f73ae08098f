/*
 * Handles children added to a collage container. Each new child is cast to a decorate view and
 * given a touch-up listener bound to the fragment. A sticker child that has a bitmap is first
 * shifted sideways by a random amount, and then the fragment is told that a sticker was added.
 * Removals are ignored.
 */
package com.elvalia.collagelib

import android.view.View
import android.view.ViewGroup
import com.elvalia.canvastext.DecorateView
import com.elvalia.sticker.StickerView
import java.util.Random

class CollageHierarchyListener(val fragment: CollageFragment) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        var isItemNewSticker = child is StickerView

        // Every added child must be a DecorateView, because this cast throws for any other view.
        var decorateView = child as DecorateView

        if (isItemNewSticker) {
            val stickerView = child as StickerView?
            if (stickerView!!.bitmap != null) {
                val random = Random()

                // Place the new sticker at a random horizontal offset relative to the screen width
                val stickerWidth = stickerView.bitmap!!.getWidth()
                val minX = (stickerWidth - fragment.screenWidth) / 2
                val maxX = (fragment.screenWidth - stickerWidth) / 2
                // The result is a random whole number from minX to maxX. For example, with a
                // screen width of 1080 and a sticker width of 400, minX is -340 and maxX is 340,
                // so nextInt(681) + -340 gives an offset between -340 and 340.
                val startPointX = random.nextInt(Math.abs(maxX - minX) + 1) + minX

                decorateView.getData()!!.canvasMatrix.postTranslate(startPointX.toFloat(), 0f)
            }
        }

        if (isItemNewSticker) {
            fragment.onStickerViewAdded()
        }

        // Every child gets the listener, not only stickers.
        decorateView.setOnDecorateViewTouchUp(DecorateViewTouchUpListener(fragment))
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
