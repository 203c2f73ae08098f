package com.elvalia.facelib.util

/**
 * This function allows you to use the standard Map interface to mutate a map copy.
 *
 * For example:
 *
 * ```kotlin
 *   val mapB: HashMap<String, String> = MapA.copyAndMutate { it.put("aKey", "aValue") }
 * ```
 *
 */
inline fun <
        K : Any,
        V : Any> Map<K, V>.copyAndMutate(
    mutation: (LinkedHashMap<K, V>) -> Unit
): LinkedHashMap<K, V> {
    // The receiver map is never changed; the mutation only touches this copy, which keeps
    // insertion order.
    val mapCopy = LinkedHashMap(this)
    mutation(mapCopy)

    return mapCopy
}
