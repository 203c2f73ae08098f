/*
 * Lists the three origins a value can take: NONE, ASSET or REMOTE.
 */
package com.elvalia.imagedriplib.view.main.model

enum class Origin {
    NONE,
    ASSET,
    REMOTE
}
