/*
 * Collects a StateFlow on the fragment's view lifecycle scope while that lifecycle is at least
 * CREATED, and passes each value to updateUi. Call it only once the fragment's view exists,
 * because viewLifecycleOwner throws otherwise.
 */
package com.elvalia.cartoonlib.ui.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Fragment.collectStateFlow(flow: StateFlow<Any>, updateUi: (value: Any) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        ).collectLatest {
            updateUi(it)
        }
    }
}
