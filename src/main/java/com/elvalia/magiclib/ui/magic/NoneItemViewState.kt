/*
 * A no-effect entry, selected by default, with an optional bitmap path.
 */
package com.elvalia.magiclib.ui.magic

data class NoneItemViewState(
    val bitmapPath: String?,
    override val styleId: String = "none",
    override var isSelected: Boolean = true
) : ItemViewState(true, styleId)
