/*
 * Holds the key that indexes a bitmap in the memory and disk caches.
 */
package com.elvalia.photoeditorlib.history.data

data class CachedInfo(
    val bitmapKey: String
)
