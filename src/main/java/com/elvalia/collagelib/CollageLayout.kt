package com.elvalia.collagelib

/**
 * One arrangement of a collage's photos: its cells, in photo order (shapes names the same list).
 */
class CollageLayout(cells: Array<CollageCell?>) {

    val cells: List<CollageCell> = cells.filterNotNull()

    val shapes: List<CollageCell>
        get() = cells

    var selectedIndex = -1

    var frameType = 0

    var defaultIndex = 0
}
