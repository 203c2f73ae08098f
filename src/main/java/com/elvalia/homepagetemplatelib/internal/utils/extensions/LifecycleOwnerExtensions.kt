/*
 * Collects a flow only while the owner is resumed, starting a new collection each time it resumes;
 * collectLatest cancels a still-running action when a newer value arrives.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun <T> LifecycleOwner.collectOnResume(
    flow: Flow<T>,
    action: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collectLatest { action(it) }
        }
    }
}
