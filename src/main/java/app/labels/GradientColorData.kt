package app.labels

/**
 * A linear gradient background through [colors] (colour strings, in order); [angle] in degrees,
 * in steps of 45.
 */
class GradientColorData(val colors: List<String>, id: String, val angle: Int = 0) : Labeled(id)
