/*
 * Turns a back-key press on the view into the fragment's dismiss callback; it consumes only the
 * key-down event and passes every other key or action on.
 */
package com.elvalia.maskeditlib.ui

import android.view.KeyEvent
import android.view.View

class MaskEditBackKeyListener(val maskEditFragment: MaskEditFragment) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            maskEditFragment.onDismissCallback?.invoke()

            return true
        }

        return false
    }
}
