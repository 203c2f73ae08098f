package shape

/**
 * The layers loaded for one shape, in the order of its layer list.
 */
class ShapeResult(val items: List<ShapeLayer>)
