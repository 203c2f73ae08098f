/*
 * An item whose before-after draw data is a var, so it can be replaced after construction.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class BeforeAfterItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override var drawData: BeforeAfterDrawData
) : BaseItem<BeforeAfterDrawData>()
