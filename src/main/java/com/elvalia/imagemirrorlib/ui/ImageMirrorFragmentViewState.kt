/*
 * Screen state naming the currently selected mirror preview.
 */
package com.elvalia.imagemirrorlib.ui

import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState

data class ImageMirrorFragmentViewState(
    val selectedMirror: MirrorPreviewItemViewState
)
