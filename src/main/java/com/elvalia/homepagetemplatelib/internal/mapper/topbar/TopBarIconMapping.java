package com.elvalia.homepagetemplatelib.internal.mapper.topbar;

import com.elvalia.deeplinklib.DeepLinks;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Insertion order is kept, so the settings entry iterates before the history entry; a repeated URI
 * key would replace the earlier icon.
 */
public final class TopBarIconMapping
{

    // Deep link URI mapped to the icon resource shown in the top bar
    @NotNull
    public final LinkedHashMap<String, String> iconUriMap;

    public TopBarIconMapping()
    {
        this.iconUriMap = MapsKt.linkedMapOf(new Pair[]{new Pair(DeepLinks.APP_SETTINGS.getUri(), "res://hpt_top_bar_icon"), new Pair(DeepLinks.AI_AVATAR_HISTORY.getUri(), "res://hpt_top_bar_history_icon")});
    }
}
