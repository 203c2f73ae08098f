/*
 * Pairs a Shape with an Origin as two read-only properties.
 */
package app.shape

import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape

class ShapeWithOrigin(val shape: Shape, val origin: Origin)
