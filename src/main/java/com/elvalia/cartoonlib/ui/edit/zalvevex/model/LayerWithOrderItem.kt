/*
 * Item model pairing an id, an icon and an optional access value with layer draw data.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class LayerWithOrderItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override val drawData: LayerWithOrderDrawData
) : BaseItem<LayerWithOrderDrawData>()
