/*
 * Implements FlowCollector with an emit that never returns, since throw null raises
 * NullPointerException for every value and stops collection right away.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class GalbeRioGenerationsCollector<T> implements FlowCollector {
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, @NotNull Continuation continuation) {
        throw null;
    }
}
