/*
 * Forwards each font-list resource unchanged to an Observable emitter; it never calls onComplete
 * or onError, so the stream stays open.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontItem
import io.reactivex.ObservableEmitter
import app.data.resource.Resource

@Suppress("DuplicatedCode")
internal class FontsEmitter(
    private val emitter: ObservableEmitter<Resource<List<FontItem?>?>>
) : (Resource<List<FontItem?>?>) -> Unit {
    override fun invoke(resource: Resource<List<FontItem?>?>) {
        emitter.onNext(resource)
    }

}
