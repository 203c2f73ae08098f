package spiral2

import app.shape.ShapeWithOrigin
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState

/**
 * One item of the spiral picker: the shape with where it comes from, its load state and whether it
 * is the selected one, drawn with the given configuration.
 */
sealed class SpiralItemViewState(
    shapeDataModel: ShapeWithOrigin,
    val itemViewConfiguration: SpiralItemViewConfiguration
) {
    abstract val shapeDataModel: ShapeWithOrigin

    abstract var shapeLoadResult: ShapeLoadState?

    abstract var isSelected: Boolean
}
