/*
 * Tags where an item came from; NONE is ItemDataModel's default.
 */
package com.elvalia.duotonelib.model

enum class Origin {
    NONE, ASSET, REMOTE
}
