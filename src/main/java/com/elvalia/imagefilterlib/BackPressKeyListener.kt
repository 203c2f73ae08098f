/*
 * Handles the hardware back key for the filter fragment when it has no init error, telling
 * onStatusListener whether the controller view has any selection.
 */
package com.elvalia.imagefilterlib

import android.view.KeyEvent
import android.view.View

internal class BackPressKeyListener(val fragment: ImageFilterFragment) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_DOWN && fragment.hasInitError.not()) {
            if (fragment.binding.controllerView.hasAnySelection) {
                fragment.onStatusListener?.invoke(true)
            } else {
                fragment.onStatusListener?.invoke(false)
            }
            // Consuming only the key-down stops the default back handling once per press; key-up
            // and any other key return false.
            return true
        }
        return false
    }
}
