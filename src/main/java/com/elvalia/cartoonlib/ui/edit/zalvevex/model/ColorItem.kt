/*
 * Item binding id, icon and optional access string to ColorDrawData.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

data class ColorItem(
    override val id: String,
    override val icon: String,
    override val access: String?,
    override val drawData: ColorDrawData,
) : BaseItem<ColorDrawData>()
