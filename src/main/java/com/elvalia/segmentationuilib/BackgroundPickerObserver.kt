/*
 * Opens the system image picker once the pro check comes back true, and then closes the pro dialog
 * state. A null or false value does nothing.
 */
package com.elvalia.segmentationuilib

import android.content.Intent
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel

internal class BackgroundPickerObserver(
    private val fragment: SegmentationEditFragment,
    private val backgroundViewModel: ImageBackgroundViewModel,
) : (Boolean?) -> Unit {

    override fun invoke(isPro: Boolean?) {
        if (isPro != null) {
            if (isPro) {
                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.type = "image/*"
                // The request code passed here identifies this pick when the result returns to the
                // fragment.
                fragment.startActivityForResult(photoPickerIntent, 1967)
                backgroundViewModel.proDialogState.value = false
            }
        }
    }
}
