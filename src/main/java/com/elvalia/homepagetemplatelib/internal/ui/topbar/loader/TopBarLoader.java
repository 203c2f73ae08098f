package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader;

import com.elvalia.homepagetemplatelib.HomePageTemplate;
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState;
import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;

/**
 * Loads the top bar's badge state.
 */
public final class TopBarLoader
{

    /**
     * The badge state follows the badge's visibility flow: shown while it is false, hidden while true.
     */
    @NotNull
    public Flow<TopBarState.Badge> loadBadge(@NotNull HomePageTemplate.HomePageTemplateTopBar.Badge badge, @NotNull TopBarState.Badge badgeState)
    {
        return new BadgeMapFlow(badge.getVisibility().invoke(), badgeState);
    }

}
