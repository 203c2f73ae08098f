/*
 * Collects a flow on the fragment's view lifecycle and hands each value to updateUi. Collection
 * runs only while the view is at least STARTED, or the given state. It stops below that state,
 * restarts on return and ends when the view is destroyed.
 */
package com.elvalia.superapplib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun Fragment.collectSharedFlow(
    flow: SharedFlow<Any>,
    updateUi: (data: Any) -> Unit
) {
    this.viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { updateUi(it) }
        }
    }
}

fun Fragment.collectStateFlow(
    flow: StateFlow<Any>,
    state: Lifecycle.State,
    updateUi: (data: Any) -> Unit
) {
    this.viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collect { updateUi(it) }
        }
    }
}
