/*
 * Models three decode outcomes for a file path: success, failure or loading.
 */
package decode

import app.bitmap.DecodedBitmapFileInfo

/**
 * Decoded Result
 */
internal sealed class DecodeResult {

    /**
     * Only this case keeps its path and decoded info as properties.
     */
    class DecodeSuccess(
        val filePath: String,
        val decodedBitmapFileInfo: DecodedBitmapFileInfo
    ) : DecodeResult()

    class DecodeFailure(
        filePath: String,
        error: IllegalArgumentException
    ) : DecodeResult()

    class DecodeLoading(
        filePath: String
    ) : DecodeResult()
}
