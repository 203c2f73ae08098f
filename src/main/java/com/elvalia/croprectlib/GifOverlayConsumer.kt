/*
 * Passes RxJava values to a plain callback for kinds 0 to 3, or for any other kind to a
 * GifImageView as decoded frames. An INITIALIZE frame installs the bitmap, and UPDATE frames copy
 * their pixel array into that bitmap and redraw.
 */
package com.elvalia.croprectlib

import com.elvalia.gif.FrameResult
import com.elvalia.gif.FrameState
import com.elvalia.gif.GifImageView
import java.nio.IntBuffer
import io.reactivex.functions.Consumer

class GifOverlayConsumer(

    val target: Any,
    val kind: Int

) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as (Any) -> Unit).let { it(value) }
            1 -> (target as (Any) -> Unit).let { it(value) }
            2 -> (target as (Any) -> Unit).let { it(value) }
            3 -> (target as (Any) -> Unit).let { it(value) }
            else -> {
                val self = target as GifImageView
                run {
                    // A value that is not a FrameResult throws ClassCastException here.
                    val item = value as FrameResult
                    // The first frame sets the bitmap; later frames overwrite its pixels in place.
                    when (item.type) {
                        FrameState.INITIALIZE -> self.setStickerBitmap(item.bitmap)
                        FrameState.UPDATE -> {
                            // The pixel array must hold at least one int per bitmap pixel, or
                            // copyPixelsFromBuffer throws.
                            val buffer = IntBuffer.wrap(item.pixels)
                            self.stickerBitmap.copyPixelsFromBuffer(buffer)
                            // Writing pixels in place does not notify the view, so the redraw is
                            // requested here.
                            self.invalidate()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
