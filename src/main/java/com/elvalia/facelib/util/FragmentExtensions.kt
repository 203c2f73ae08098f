/*
 * Feeds each StateFlow value to updateUi while the fragment's view is at least STARTED, and must
 * be called only once the view exists.
 */
package com.elvalia.facelib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun <T> Fragment.collectFlow(
    flow: StateFlow<T>,
    updateUi: (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled below STARTED and restarted on return, and the StateFlow then
        // re-delivers its current value.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { updateUi(it) }
        }
    }
}
