package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter

/**
 * Warm orange toning: red raised, blue lowered.
 */
class OrangeNode : GPUImageColorMatrixFilter(
    1.0f,
    floatArrayOf(
            1.2f, 0.1f, 0f, 0f,
            0.1f, 0.95f, 0f, 0f,
            0f, 0f, 0.7f, 0f,
            0f, 0f, 0f, 1f
    )
)
