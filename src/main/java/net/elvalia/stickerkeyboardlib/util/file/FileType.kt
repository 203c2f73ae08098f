/*
 * Lists the handled media file types, each with its extension including the leading dot.
 */
package net.elvalia.stickerkeyboardlib.util.file

internal enum class FileType(val extensionName: String) {
    PNG(".png"),
    GIF(".gif"),
    MP4(".mp4"),
    JPG(".jpg"),
    JPEG(".jpeg"),
    WEBP(".webp")
}
