package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter

/**
 * Red paper print: the luminance printed in red ink tones.
 */
class RedPaperNode : GPUImageColorMatrixFilter(
    1.0f,
    floatArrayOf(
            0.5f, 0.7f, 0.2f, 0f,
            0.15f, 0.25f, 0.05f, 0f,
            0.15f, 0.25f, 0.05f, 0f,
            0f, 0f, 0f, 1f
    )
)
