/*
 * Copies a view's current on-screen appearance into a new ARGB_8888 bitmap of the same size by
 * drawing the view onto a Canvas backed by that bitmap.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

interface BitmapCapturable {

    val view: View
    val bitmap: Bitmap
        get() = Capturer.capture(this)

    object Capturer {
        fun capture(capturable: BitmapCapturable): Bitmap {
            // A view that has not been laid out has a width or height of 0, which makes
            // createBitmap throw IllegalArgumentException.
            val bitmap = Bitmap.createBitmap(
                capturable.view.width,
                capturable.view.height,
                Bitmap.Config.ARGB_8888
            )

            Canvas(bitmap).apply {
                val canvas = this
                capturable.view.draw(canvas)
            }

            return bitmap
        }
    }
}
