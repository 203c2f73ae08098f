package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;

public final class TitleItemLoader
{

    /**
     * Each call builds a new flow that emits titleState once.
     */
    public Flow<TitleState> loadItemFlow(@NotNull TitleState titleState)
    {
        return FlowKt.flowOf(titleState);
    }
}
