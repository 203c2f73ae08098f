/*
 * Handles the back key for the crop fragment. A back-key ACTION_DOWN runs the fragment's optional
 * dismiss callback and consumes the event, and every other key event passes through.
 */
package com.elvalia.croprectlib

import android.view.KeyEvent
import android.view.View

class BackKeyListener(

    val fragment: ImageCropRectFragment

) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                fragment.onDismissCallback?.invoke()
                true
            } else false -> true
            else -> false
        }
    }
}
