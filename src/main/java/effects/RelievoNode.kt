package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter

/**
 * Relief: the picture embossed at a strength of 1.5.
 */
class RelievoNode : GPUImageEmbossFilter(1.5f)
