package com.elvalia.android_core.bitmapsaver

/**
 * Image file types for the cache savers; extensionName is appended to the file name.
 */
enum class ImageFileExtension(val extensionName: String) {
    JPG(".jpg"),
    PNG(".png")
}
