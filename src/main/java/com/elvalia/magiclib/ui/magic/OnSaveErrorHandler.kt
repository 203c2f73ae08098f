/*
 * Forwards a save failure to the fragment's error callback, if one is set.
 */
package com.elvalia.magiclib.ui.magic

class OnSaveErrorHandler(private val fragment: MagicImageFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.onErrorCallback?.invoke(throwable)
    }
}
