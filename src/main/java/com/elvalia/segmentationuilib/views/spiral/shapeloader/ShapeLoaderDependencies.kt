/*
 * Groups the segmentation loader and file box holder that shape loading depends on.
 * ShapeLoadCombiner is an RxJava BiFunction bound to one shape. Given a segmentation result and a
 * file box response, it returns a CombinedShapeState pairing them for that shape.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import app.filebox3.FileBoxHolder
import io.reactivex.functions.BiFunction as PairFunction

class ShapeLoaderDependencies(
    val segmentationLoader: SegmentationLoader,
    val fileBoxHolder: FileBoxHolder
) {

     class ShapeLoadCombiner(val shape: Shape) : PairFunction<SegmentationResult, FileBoxMultiResponse, ShapeLoadState> {

         override fun apply(
             segmentationResult: SegmentationResult,
             fileBoxResponse: FileBoxMultiResponse): ShapeLoadState {
             return ShapeLoadState.CombinedShapeState(
                 shape,
                 segmentationResult,
                 fileBoxResponse
             )
        }
    }
}
