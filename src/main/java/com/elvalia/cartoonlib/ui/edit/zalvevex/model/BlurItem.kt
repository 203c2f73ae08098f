/*
 * Item binding id, icon and optional access string to BlurDrawData.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class BlurItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override val drawData: BlurDrawData,
) : BaseItem<BlurDrawData>()
