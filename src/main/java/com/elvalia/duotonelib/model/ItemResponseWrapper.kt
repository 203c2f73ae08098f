/*
 * Wraps a list of items, which is null when none is given.
 */
package com.elvalia.duotonelib.model

data class ItemResponseWrapper(
    val items: List<ItemDataModel>? = null
)
