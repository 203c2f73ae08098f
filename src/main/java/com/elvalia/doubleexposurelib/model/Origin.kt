/*
 * Marks where a mask model came from; MaskDataModel.empty uses NONE.
 */
package com.elvalia.doubleexposurelib.model

enum class Origin {
    NONE, ASSET, REMOTE
}
