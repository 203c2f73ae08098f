/*
 * Defines three constants, NONE, ASSET and REMOTE, with no data or behaviour attached.
 */
package com.elvalia.segmentationuilib.views.main.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
