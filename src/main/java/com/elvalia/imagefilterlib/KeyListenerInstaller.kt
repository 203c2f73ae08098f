/*
 * A Runnable that, when run, sets a BackPressKeyListener on the root view of the fragment's
 * binding.
 */
package com.elvalia.imagefilterlib

internal class KeyListenerInstaller(val fragment: ImageFilterFragment) : Runnable {
    override fun run() {
        fragment.binding.root.setOnKeyListener(
            BackPressKeyListener(
                fragment
            )
        )
    }
}
