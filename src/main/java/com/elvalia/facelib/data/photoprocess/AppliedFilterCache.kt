/*
 * Keeps applied filters in a process-wide map keyed by three strings.
 */
package com.elvalia.facelib.data.photoprocess

object AppliedFilterCache {
    val memoryCache by lazy { mutableMapOf<Triple<String, String, String>, AppliedFilter>() }
}
