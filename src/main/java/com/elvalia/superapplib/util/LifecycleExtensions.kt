/*
 * Collects a flow in the fragment's view lifecycle scope, pauses below a lifecycle state and
 * restarts on return, and passes each value to a UI callback.
 */
package com.elvalia.superapplib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Fragment.collectSharedFlow(
    flow: SharedFlow<Any?>,
    updateUi: (Any?) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // With CREATED, collection lasts for the whole view lifetime.
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collectLatest { value ->
            updateUi(value)
        }
    }
}

fun Fragment.collectStateFlow(
    flow: StateFlow<Any?>,
    state: Lifecycle.State,
    updateUi: (Any?) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // On restart a StateFlow redelivers its current value, so updateUi may see the same value
        // again.
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest { value ->
            updateUi(value)
        }
    }
}
