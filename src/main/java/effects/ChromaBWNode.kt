package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter

/**
 * Black and white with a slight contrast lift.
 */
class ChromaBWNode : GPUImageColorMatrixFilter(
    1.0f,
    floatArrayOf(
            0.35f, 0.6f, 0.12f, 0f,
            0.35f, 0.6f, 0.12f, 0f,
            0.35f, 0.6f, 0.12f, 0f,
            0f, 0f, 0f, 1f
    )
)
