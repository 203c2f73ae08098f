/*
 * A predicate that lets a font-response resource through only while it is not loading.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontResponse
import app.data.resource.Resource

internal object FontDetailNotLoadingFilter : (Resource<FontResponse?>) -> Boolean {
    override fun invoke(it: Resource<FontResponse?>): Boolean = !it.isLoading()
}
