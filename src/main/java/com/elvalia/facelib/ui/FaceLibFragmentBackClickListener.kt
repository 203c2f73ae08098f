/*
 * Turns any Boolean callback into back navigation on the fragment, discarding the flag.
 */
package com.elvalia.facelib.ui

internal class FaceLibFragmentBackClickListener(
    private val fragment: FaceLibFragment
) : (Boolean) -> Unit {

    override fun invoke(ignored: Boolean) {
        fragment.goBack()
    }
}
