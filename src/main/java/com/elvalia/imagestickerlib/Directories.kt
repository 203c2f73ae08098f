package com.elvalia.imagestickerlib

/**
 * Where the sticker screen keeps its copy of the photo, below the cache directory.
 */
object Directories {
    val directory: Int = R.string.image_sticker_directory
}
