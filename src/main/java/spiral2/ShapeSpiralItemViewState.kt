/*
 * Describes one spiral shape item: the shape with its origin, a changeable load state and
 * selection flag, and the view configuration passed up to SpiralItemViewState.
 */
package spiral2

import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import app.shape.ShapeWithOrigin

data class SpiralShapeItemViewState(
    override val shapeDataModel: ShapeWithOrigin,
    override var shapeLoadResult: ShapeLoadState? = null,
    override var isSelected: Boolean = false,
    val spiralItemViewConfiguration: SpiralItemViewConfiguration
) : SpiralItemViewState(shapeDataModel, spiralItemViewConfiguration)
