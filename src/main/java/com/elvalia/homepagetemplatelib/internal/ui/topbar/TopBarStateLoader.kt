/*
 * Maps a HomePageTemplateTopBar into TopBarState values and publishes them on a shared flow that
 * replays only the latest state. load first builds and emits a state from resolved text, icons,
 * badge resources and the background colour. It then combines the flows from the icon and badge
 * content loaders and emits each combined state. load suspends until that combined flow completes.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateTopBar
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarLoader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.loader.TopBarStateIconContentLoader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import app.resource2.MediaSourceResolver
import app.resource2.TextSource
import app.resource2.TextSourceResolver

internal class TopBarStateLoader(
    private val textStateResolver: TextSourceResolver,
    private val mediaStateResolver: MediaSourceResolver,
    private val iconContentLoader: TopBarStateIconContentLoader,
    private val badgeContentLoader: TopBarLoader
) {

    /**
     * A replay of 1 with DROP_OLDEST means emit never suspends. A new collector of states receives
     * only the most recent state.
     */
    private val mutableStates: MutableSharedFlow<TopBarState> =
        MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val states: Flow<TopBarState> = mutableStates.asSharedFlow()

    suspend fun load(topBar: HomePageTemplateTopBar) {
        // The text part is always present, even when its source cannot be resolved. Each icon is
        // null when the top bar has none or its media cannot be resolved.
        val mappedTopBarState =
            TopBarState(
                text = mapText(topBar.text),
                icon = topBar.icon?.let { mapIcon(it) },
                secondaryIcon = topBar.secondaryIcon?.let { mapIcon(it) },
                badge = topBar.badge?.let {
                    // Text, icon and background come from library resources. Only the deeplink and
                    // text colour come from the top bar badge.
                    TopBarState.Badge(
                        deeplink = it.deeplink,
                        textRes = R.string.hpt_top_bar_badge_text,
                        visibility = null,
                        icon = R.drawable.hpt_topbar_badge_icon,
                        textColor = it.textColor,
                        textBackground = R.drawable.hpt_top_bar_badge_background
                    )
                },
                backgroundColor = topBar.backgroundColor
            )

        // This initial emit lets collectors show the mapped state before any content loader
        // produces a value.
        mutableStates.emit(mappedTopBarState)
        loadContent(topBar, mappedTopBarState).collect {
            mutableStates.emit(it)
        }
    }

    private suspend fun loadContent(
        topBar: HomePageTemplateTopBar,
        topBarState: TopBarState
    ): Flow<TopBarState> {
        val iconsFlow = iconContentLoader.loadIcon(topBarState.icon)
        // The badge loader runs only when both badges exist. Otherwise a one-value flow carries
        // the existing badge, possibly null, so combine still gets a value for its second input.
        val badgeFlow = if (topBar.badge != null && topBarState.badge != null)
            badgeContentLoader.loadBadge(topBar.badge, topBarState.badge)
        else flowOf(topBarState.badge)

        // combine emits only after both flows have produced a value, then again on each new value.
        // Text, secondary icon and background are always copied from the initial state.
        return combine(
            iconsFlow,
            badgeFlow
        ) { icon, badge ->
            TopBarState(
                text = topBarState.text,
                icon = icon,
                secondaryIcon = topBarState.secondaryIcon,
                badge = badge,
                backgroundColor = topBarState.backgroundColor
            )
        }
    }

    private suspend fun mapIcon(icon: HomePageTemplateTopBar.Icon): TopBarState.Icon? =
        mediaStateResolver.resolve(icon.iconUri)?.let {
            TopBarState.Icon(deeplink = icon.deeplink, icon = it, iconTint = icon.iconColor)
        }

    private suspend fun mapText(text: HomePageTemplateTopBar.Text) =
        TopBarState.Text(
            text = textStateResolver.resolve(text.textUri) ?: TextSource.PlainText(""),
            textColor = text.textColor,
            textSize = text.textSize
        )
}
