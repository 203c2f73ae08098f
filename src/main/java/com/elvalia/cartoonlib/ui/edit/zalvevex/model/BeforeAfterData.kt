/*
 * Holds the divider and mask paths with a gesture direction.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class BeforeAfterData(
    val dividerPath: String,
    val maskPath: String,
    val gestureDirection: GestureDirection
) {
}
