package net.elvalia.stickerkeyboardlib.util.binding

/**
 * How large the keyboard shows sticker previews, from the category's column count.
 */
enum class ImagePreviewSize {
    SMALL,
    MEDIUM,
    LARGE,
    ORIGINAL
}
