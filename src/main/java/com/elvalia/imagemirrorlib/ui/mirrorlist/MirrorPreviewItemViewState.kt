/*
 * Mutable per-row state shared by MirrorListView and its adapter; isSelected and both colors
 * change in place, and every field counts toward equality.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import app.mirror.model.MirrorPreview

data class MirrorPreviewItemViewState(
    val mirrorPreview: MirrorPreview,
    var isSelected: Boolean = false,
    val mirrorType: MirrorListType,
    var accentColorRes: Int,
    var iconFilterColorRes: Int
)
