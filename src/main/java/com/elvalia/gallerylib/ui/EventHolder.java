/*
 * Holds one event flow that replays the latest event to new collectors; with no extra buffer and
 * DROP_OLDEST, emitting never suspends and each new event replaces the one held.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

public final class EventHolder {
    @NotNull
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    @NotNull
    public final MutableSharedFlow publicEvents = this.events;
    public boolean ready;
}
