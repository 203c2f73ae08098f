/*
 * An item's background: its kind, color strings, optional angle and radius flag.
 */
package com.elvalia.duotonelib.zalvevex

data class BackgroundData(
    val type: BackgroundType,
    val colors: List<String>,
    val angle: Int?,
    val isRadiusEqualMinEdge: Boolean?
)
