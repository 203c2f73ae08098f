/*
 * Generic collector for a kotlinx.coroutines flow, receiving each emitted value through emit along
 * with a continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.push;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class PushTokenFlow<T> implements FlowCollector {
    @Override
    public final Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
