/*
 * Empties the shared HistoryManager and then finishes the host activity. If the fragment has no
 * activity, only the history is cleared.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.history.HistoryManager

internal class ClearHistoryAndFinishAction(private val fragment: ImageShareFragment) : () -> Unit {

    override fun invoke() {
        HistoryManager.clear()
        fragment.activity?.finish()
    }
}
