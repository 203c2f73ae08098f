package com.elvalia.android_core.bitmapsaver.common

/**
 * Image file types the bitmap savers write: the name's suffix and the MediaStore mime type.
 */
enum class FileExtension(val suffix: String, val mimeType: String) {
    JPEG(".jpg", "image/jpeg"),
    PNG(".png", "image/png")
}
