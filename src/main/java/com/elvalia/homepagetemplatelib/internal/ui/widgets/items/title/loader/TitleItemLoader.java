package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState;

import kotlinx.coroutines.flow.k1_2;

import org.jetbrains.annotations.NotNull;

public final class TitleItemLoader
{

    /**
     * Each call builds a new k1_2 around titleState; the second constructor argument is always
     * null.
     */
    public static k1_2 loadItemFlow(@NotNull TitleState titleState)
    {
        return new k1_2(new TitleStateContentLoader$loadItem$2(titleState, null));
    }
}
