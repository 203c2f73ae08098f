/*
 * Marks where an effect came from: nowhere, an asset, or a remote source.
 */
package com.elvalia.imagefxlib.model

enum class Origin {
    NONE, ASSET, REMOTE
}
