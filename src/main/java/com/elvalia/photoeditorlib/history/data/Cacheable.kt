/*
 * Anything the history can save provides its bitmap and key through toCachedData.
 */
package com.elvalia.photoeditorlib.history.data

interface Cacheable {

    fun toCachedData(): CachedData
}
