/*
 * Marks where a texture came from; NONE goes with the empty placeholder.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
