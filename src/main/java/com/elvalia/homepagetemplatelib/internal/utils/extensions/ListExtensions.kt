/*
 * Appends an element to a mutable list only when it is non-null.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

internal fun <T> MutableList<T>.addIfNotNull(element: T?) {
    element?.let { add(it) }
}
