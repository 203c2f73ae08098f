/*
 * Wraps the list of bitmap items that one load call produces.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

data class BitmapLoadResult(
    val items: List<BitmapItem>
)
