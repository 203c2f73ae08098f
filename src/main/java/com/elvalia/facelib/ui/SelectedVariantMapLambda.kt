/*
 * A callable that records the chosen variant for its filter in a mutable map, replacing any
 * earlier entry for that filter.
 */
package com.elvalia.facelib.ui

internal class SelectedVariantMapLambda internal constructor(private val filterId: String,
                                                             private val variantId: String) : (MutableMap<String, String>) -> Unit {
    override fun invoke(variantMap: MutableMap<String, String>) {
        variantMap[filterId] = variantId
    }
}
