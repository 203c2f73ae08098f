/*
 * Pairs an identifier string with a decoded bitmap that may be null.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

import android.graphics.Bitmap

data class BitmapItem(
    val identifier: String,
    val bitmap: Bitmap?
)
