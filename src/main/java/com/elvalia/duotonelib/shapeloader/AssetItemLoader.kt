/*
 * Wraps each HDR result emitted by the loader's resultSubject in a LoadedItem for one given item.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.model.ItemDataModel
import io.reactivex.Observable

class AssetItemLoader(
    private val hdrFilterLoader: HdrFilterLoader
) {

    fun loadItem(
        itemDataModel: ItemDataModel
    ): Observable<ItemLoadResult> {
        // Every emission reuses the same itemDataModel argument.
        return hdrFilterLoader.resultSubject.map {
            ItemLoadResult.LoadedItem(
                itemDataModel = itemDataModel,
                hdrResult = it
            )
        }
    }
}
