/*
 * Turns each result that the segmentation loader's subject emits into a SegmentationShapeState for
 * the given shape, so callers observe loading per shape.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import io.reactivex.Observable

class AssetShapeLoader(val segmentationLoader: SegmentationLoader) {
    fun loadShape(shape: Shape): Observable<ShapeLoadState> {
        return segmentationLoader.subject.map {
            ShapeLoadState.SegmentationShapeState(shape, it)
        }
    }
}
