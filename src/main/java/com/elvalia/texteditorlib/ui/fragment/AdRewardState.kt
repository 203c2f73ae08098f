package com.elvalia.texteditorlib.ui.fragment

/**
 * The editor's pro state: whether the edited text uses a pro style, and whether the reward dialog
 * for it has been shown.
 */
data class AdRewardState(
    val isTextProFeatureEnabled: Boolean,
    val isDialogShown: Boolean
)
