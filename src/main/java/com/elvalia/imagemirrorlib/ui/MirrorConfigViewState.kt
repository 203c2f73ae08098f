package com.elvalia.imagemirrorlib.ui

/**
 * Wraps the config published through mirrorConfigViewState.
 */
internal data class MirrorConfigViewState(
    val mirrorConfigData: MirrorConfigData
)
