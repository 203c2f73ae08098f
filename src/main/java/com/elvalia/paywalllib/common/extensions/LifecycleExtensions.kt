/*
 * Lets a Fragment collect a flow tied to its view lifecycle. Collection runs in the view's
 * lifecycleScope and is paused by flowWithLifecycle while the view is below the given state. It
 * ends when the view is destroyed.
 */
package com.elvalia.paywalllib.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Fragment.collectStateFlow(
    flow: StateFlow<Any>,
    state: Lifecycle.State,
    updateUi: (value: Any) -> Unit
) {
    // viewLifecycleOwner throws IllegalStateException before onCreateView or after onDestroyView,
    // so call these functions only while the view exists.
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        flow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, state)
            .collectLatest {
                updateUi(it)
            }
    }
}

fun Fragment.collectSharedFlow(flow: SharedFlow<Any>, updateUi: (value: Any) -> Unit) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        flow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .collectLatest {
                updateUi(it)
            }
    }
}
