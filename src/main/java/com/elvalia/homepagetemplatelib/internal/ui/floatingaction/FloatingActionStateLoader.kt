/*
 * Turns template floating-action data into a FloatingActionState and publishes it as a shared
 * flow.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import com.elvalia.homepagetemplatelib.HomePageTemplate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import app.resource2.TextSource
import app.resource2.TextSourceResolver

class FloatingActionStateLoader(
    private val textStateResolver: TextSourceResolver
) {

    /**
     * Replays the latest state to new collectors. Dropping the oldest value means emit never
     * suspends.
     */
    private val stateChannel = MutableSharedFlow<FloatingActionState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * A read-only view, so only load can publish.
     */
    val state: Flow<FloatingActionState> = stateChannel.asSharedFlow()

    suspend fun load(data: HomePageTemplate.HomePageTemplateFloatingAction?) {
        if (data == null) {
            // The empty flow emits nothing, so a null input leaves the previously replayed state
            // in place.
            stateChannel.emitAll(emptyFlow())
        } else {
            // If the text cannot be resolved, empty plain text is used so a state is still
            // emitted.
            val textState = textStateResolver.resolve(
                data.textUri
            ) ?: TextSource.PlainText("")
            val state = FloatingActionState(
                deeplink = data.deeplink,
                textState = textState,
                textColor = data.textColor,
                icon = data.icon,
                backgroundRes = data.backgroundRes
            )
            stateChannel.emit(state)
        }
    }
}
