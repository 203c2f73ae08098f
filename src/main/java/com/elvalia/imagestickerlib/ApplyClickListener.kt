/*
 * Handles an "apply" click in one of two ways, chosen by type. With type 0 it builds a new bitmap
 * from the view model's current image with every StickerView drawn over it, and passes that bitmap
 * to onBitmapChanged. With any other type it opens a PatternDeleteFragment over the pattern
 * screen. Sticker positions are stored for the cropped display view, so each sticker's matrix is
 * scaled up to the full bitmap before it is drawn.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.elvalia.pattern.PatternDeleteFragment
import com.elvalia.pattern.PatternOnlineFragment
import com.elvalia.pattern.R
import com.elvalia.sticker.StickerView

/**
 * The fragment must match type: 0 needs an ImageStickerFragment and any other value needs a
 * PatternOnlineFragment, or the cast in onClick throws ClassCastException.
 */
class ApplyClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as ImageStickerFragment).apply {
                    // Turned off before the composite is built, so later back presses skip this
                    // callback even when no bitmap ends up being produced.
                    backPressedCallback.isEnabled = false
                    // Null unless the state is Created with a live bitmap; onBitmapChanged is then
                    // not called.
                    val originalImageBitmap =
                        (viewModel?.state?.value as? BitmapState.Created)?.bitmap.takeIf { it != null && !it.isRecycled }
                            ?.run {
                                val paint =
                                    Paint(Paint.ANTI_ALIAS_FLAG)
                                val croppedCanvasRect = binding.imageDisplayView.clipRect
                                // Stickers are laid out on the cropped view, so scale them up to the bitmap's size.
                                val scaleDifference = this.width / croppedCanvasRect.width()
                                // The output has the source's exact width and height, so it lines
                                // up pixel for pixel with the source drawn at (0, 0) just below.
                                this.run {
                                    Bitmap.createBitmap(
                                        this.width,
                                        this.height,
                                        Bitmap.Config.ARGB_8888
                                    )
                                }.apply {
                                    Canvas(this).apply {
                                        drawBitmap(
                                            this@run,
                                            0f,
                                            0f,
                                            paint
                                        )
                                        // Only direct StickerView children are drawn, in child
                                        // order, so later children are painted over earlier ones.
                                        binding.stickerViewContainer.children.filter {
                                            it is StickerView
                                        }
                                            .map { it as StickerView }
                                            .forEach {
                                                val stickerData = it.stickerData
                                                val matrix =
                                                    Matrix().apply { set(stickerData.canvasMatrix) }
                                                        .apply {
                                                            // This is a post-scale, so it is applied after the
                                                            // sticker's own transform: with a 2000-px-wide
                                                            // bitmap under a 500-wide crop, a sticker that lands
                                                            // at x = 100 on screen lands at x = 400 in the
                                                            // output.
                                                            postScale(
                                                                scaleDifference,
                                                                scaleDifference
                                                            )
                                                        }
                                                // setMatrix replaces the canvas matrix instead of
                                                // adding to it, so one sticker's transform never
                                                // carries over into the next.
                                                setMatrix(matrix)
                                                // Drawing a recycled bitmap throws, so recycled
                                                // stickers are skipped and left out of the result.
                                                if (!it.stickerBitmap.isRecycled) {
                                                    drawBitmap(
                                                        it.stickerBitmap,
                                                        stickerData.xPos,
                                                        stickerData.yPos,
                                                        it.stickerPaint
                                                    )
                                                }
                                            }
                                    }
                                }
                            }
                    originalImageBitmap?.let { onBitmapChanged?.invoke(it) }

                }
            }

            else -> {
                val onlineFragment = fragment as PatternOnlineFragment
                val deleteFragment = PatternDeleteFragment()
                deleteFragment.listener = onlineFragment.deleteListener
                // The delete fragment is added into pattern_fragment_container and put on the back
                // stack, so pressing back removes it again. commitAllowingStateLoss still commits
                // after state is saved, but the transaction can then be lost if the activity is
                // restored.
                onlineFragment.parentFragmentManager.beginTransaction()
                    .add(R.id.pattern_fragment_container, deleteFragment, "PatternDeleteFragment")
                    .addToBackStack("PatternDeleteFragment")
                    .commitAllowingStateLoss()
            }
        }
    }
}
