package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter

/**
 * A cool blue tint laid over the picture.
 */
class ColorTintNode : GPUImageColorMatrixFilter(
    1.0f,
    floatArrayOf(
            0.8f, 0f, 0f, 0f,
            0f, 0.9f, 0f, 0f,
            0.1f, 0.1f, 1.1f, 0f,
            0f, 0f, 0f, 1f
    )
)
