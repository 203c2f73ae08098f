package com.elvalia.croppylib.data

/**
 * Whether the crop screen changed the picture (rect, rotation or flip) or left it as it came.
 */
enum class ModifyState {
    UNMODIFIED, MODIFIED
}
