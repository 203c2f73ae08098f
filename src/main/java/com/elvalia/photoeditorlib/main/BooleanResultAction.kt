/*
 * Turns a nullable finished flag into an action: null and false do nothing, and true calls
 * onBitmapNull on the fragment.
 */
package com.elvalia.photoeditorlib.main

internal class BooleanResultAction(private val fragment: PhotoEditorFragment) : (Boolean?) -> Unit {

    override fun invoke(isFinished: Boolean?) {
        if (isFinished == null) {
            return
        }

        if (isFinished) {
            fragment.onBitmapNull()
        }
    }
}
