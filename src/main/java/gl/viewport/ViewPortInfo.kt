package gl.viewport

/**
 * The part of a GL view the picture is drawn into: its corner ([x], [y]) in the view and its size.
 */
class ViewPortInfo {
    var x: Int = 0
    var y: Int = 0
    var width: Int = 0
    var height: Int = 0

    /** The viewport's left edge in view pixels, to make a touch point viewport-relative. */
    val offsetX: Float
        get() = x.toFloat()

    /** The viewport's top edge in view pixels. */
    val offsetY: Float
        get() = y.toFloat()
}
