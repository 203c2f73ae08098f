/*
 * A shared LRU cache of text layouts keyed by string. Each entry counts as one, so it holds at
 * most 50 layouts. create returns null, so a miss yields null and callers build and insert the
 * layout themselves.
 */
package com.elvalia.texteditorlib.sticker

import android.text.StaticLayout
import android.util.LruCache

internal object StaticLayoutCache {
    val layoutCache = object : LruCache<String, StaticLayout>(50) {
        override fun create(key: String): StaticLayout? = null
        override fun sizeOf(key: String, value: StaticLayout): Int = 1
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: StaticLayout,
            newValue: StaticLayout?
        ) {

        }
    }
}
