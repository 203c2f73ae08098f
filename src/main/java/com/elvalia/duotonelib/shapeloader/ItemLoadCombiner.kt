/*
 * Supplies LoadResultCombiner, an RxJava BiFunction that joins an HDR result and a FileBox
 * response into one LoadedWithFileBox for a fixed item.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filebox.core.FileBoxMultiResponse
import filerepository.ImageFileRepository
import io.reactivex.functions.BiFunction

class ItemLoadCombiner(
    val hdrFilterLoader: HdrFilterLoader,
    val imageFileRepository: ImageFileRepository
) {

    class LoadResultCombiner(private val itemDataModel: ItemDataModel) : BiFunction<Any, Any, ItemLoadResult> {

        /**
         * The parameters are typed Any, so the casts throw ClassCastException unless the first is
         * an HdrResult and the second is a FileBoxMultiResponse.
         */
        override fun apply(hdrResult: Any, fileBoxResponse: Any): ItemLoadResult {
            return ItemLoadResult.LoadedWithFileBox(
                itemDataModel = itemDataModel,
                hdrResult = hdrResult as HdrResult,
                fileBoxResponse = fileBoxResponse as FileBoxMultiResponse
            )
        }
    }
}
