/*
 * Generic collector that can be handed to a kotlinx.coroutines flow, receiving each emitted value
 * through emit along with a continuation.
 */
package net.elvalia.analyticslib.eventbox;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class EventFlow<T> implements FlowCollector {
    @Override
    public final Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
