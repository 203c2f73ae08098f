/*
 * Pairs one shadow color's data with a mutable selected flag that the selection view sets.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color

import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData

class ShadowColorItemState(
    val data: TextStyleShadowColorData,

    ) {

    var selected: Boolean = false

}
