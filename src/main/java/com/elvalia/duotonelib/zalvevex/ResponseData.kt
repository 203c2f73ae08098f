/*
 * Holds the list of items a response carries.
 */
package com.elvalia.duotonelib.zalvevex

data class ResponseData(
    val items: List<BaseItem>
)
