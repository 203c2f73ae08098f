package mathutils

/**
 * Placement of the body tools' handle icons.
 */
object MathUtils {

    /**
     * Where an icon [size] wide, drawn at [scale], starts so that it is centred (for [divisor] 2)
     * on [position]: position - size * scale / divisor.
     */
    @JvmStatic
    fun computeOffset(size: Float, scale: Float, divisor: Float, position: Float): Float =
        position - size * scale / divisor

    @JvmStatic
    fun computeOffset(size: Int, scale: Float, divisor: Float, position: Float): Float =
        computeOffset(size.toFloat(), scale, divisor, position)
}
