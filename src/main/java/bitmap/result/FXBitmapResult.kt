/*
 * Carries one optional BitmapResult; both emitters pass null with the loading state.
 */
package bitmap.result

data class FXBitmapResult(
    val fxBitmapItem: BitmapResult?
)
