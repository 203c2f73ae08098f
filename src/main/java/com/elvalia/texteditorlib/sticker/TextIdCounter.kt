package com.elvalia.texteditorlib.sticker

/**
 * Hands out the ids of the texts added to the preview, in increasing order, for the whole process.
 */
object TextIdCounter {
    @JvmStatic
    var nextId: Int = 0
}
