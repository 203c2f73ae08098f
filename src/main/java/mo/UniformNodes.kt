package mo

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

// Filters with one float uniform that the progress handlers name in this package and that no file
// of the tree or GPUImage declares; nothing in the build creates them yet. Each keeps the value
// given and its uniform's location (-1, GL's "no uniform", until a shader names one); j sends a
// value to a location.

class ColorNode : GPUImageFilter() {
    var n = 0f
    var m = -1

    fun j(value: Float, location: Int) = setFloat(location, value)
}

class PaintNode : GPUImageFilter() {
    var n = 0f
    var m = -1

    fun j(value: Float, location: Int) = setFloat(location, value)
}
