package models

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A filter driven by one float uniform: the progress handlers keep the value in [intensity] and
 * send it to the uniform at [intensityLocation] (-1, GL's "no uniform", until a shader names one).
 * The subclasses below are the filters the handlers name that no file of the tree or GPUImage
 * declares; nothing in the build creates them yet.
 */
open class IntensityUiModel : GPUImageFilter() {
    var intensity = 0f
    var intensityLocation = -1

    fun setFloat(value: Float, location: Int) = setFloat(location, value)
}

class GlowUiModel : IntensityUiModel()

class HueUiModel : IntensityUiModel()

class OffsetUiModel : IntensityUiModel()

class SequenceUiModel : IntensityUiModel()

class ShadowUiModel : IntensityUiModel()

class StrokeUiModel : IntensityUiModel()

class TemperatureUiModel : IntensityUiModel()
