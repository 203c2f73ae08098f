package geometry

/**
 * A scratch array for Matrix.getValues: a new one each read, so callers never share it.
 */
val matrixValues: FloatArray
    get() = FloatArray(9)
