/*
 * Wraps the mirror settings for the screen to observe.
 */
package com.elvalia.imagemirrorlib.ui

data class MirrorConfigViewState(
    val mirrorConfigData: MirrorConfigData
)
