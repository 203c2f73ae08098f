package progressmodel

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A filter driven by one float uniform that the progress binders set: [value] is the last value
 * given, [onValueChanged] sends a value to the uniform at [location] (-1, GL's "no uniform", until a
 * shader names one). The subclasses are the filters the binders name that no file of the tree or
 * GPUImage declares; nothing in the build creates them yet.
 */
open class ProgressUiModel : GPUImageFilter() {
    var value = 0f
    var location = -1

    fun onValueChanged(value: Float, location: Int) = setFloat(location, value)
}

class InvertedProgressUiModel : ProgressUiModel()

class ProgressUiModelTwo : ProgressUiModel()

class ProgressUiModelThree : ProgressUiModel()

class ProgressUiModelFour : ProgressUiModel()

class ProgressUiModelFive : ProgressUiModel()

class ProgressUiModelSix : ProgressUiModel()

class ProgressUiModelSeven : ProgressUiModel()

class ProgressUiModelEight : ProgressUiModel()

class ProgressUiModelNine : ProgressUiModel()

class ProgressUiModelTwelve : ProgressUiModel()
