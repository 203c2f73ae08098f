package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the current analytics session has done: whether an editor was opened in it. */
object EventBoxSession {
    private val editOpened = MutableStateFlow(false)

    val isEditOpened: StateFlow<Boolean> get() = editOpened

    fun markEditOpened() {
        editOpened.value = true
    }
}
