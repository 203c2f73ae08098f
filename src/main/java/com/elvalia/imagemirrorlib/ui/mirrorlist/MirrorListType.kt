/*
 * Chooses which preset catalogue MirrorListView builds, and tags each item with it.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

enum class MirrorListType {
    TWO_D,
    THREE_D
}
