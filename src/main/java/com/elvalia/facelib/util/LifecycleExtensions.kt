/*
 * Collects a StateFlow in the fragment's view lifecycle scope and passes each value to updateUi,
 * only while the view lifecycle is at least CREATED.
 */
package com.elvalia.facelib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Call only while the fragment has a view, such as in onViewCreated, because viewLifecycleOwner
 * throws otherwise.
 */
fun <T> Fragment.collectStateFlow(stateFlow: StateFlow<T>, updateUi: (T) -> Unit) {
    this.viewLifecycleOwner.lifecycleScope.launch {
        stateFlow.flowWithLifecycle(this@collectStateFlow.viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .collectLatest { item -> updateUi(item) }
    }
}
