/*
 * A predicate that accepts a font detail response only once it is no longer loading.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.fontslib.model.FontDetailResponse
import app.data.resource.Resource

object NotLoadingPredicate : (Resource<FontDetailResponse>) -> Boolean {
    override fun invoke(fontDetailResponse: Resource<FontDetailResponse>): Boolean {
        return !fontDetailResponse.isLoading()
    }
}
