package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

public final class EventHolder {
    @NotNull
    public final MutableSharedFlow events = SharedFlowKt.b(1, BufferOverflow.DROP_OLDEST, 2);
    @NotNull
    public final MutableSharedFlow publicEvents = this.events;
    public boolean ready;
}
