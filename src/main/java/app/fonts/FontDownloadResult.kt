/*
 * Classifies a font download outcome as failure, success or partial. Each kind carries its list of
 * per-font responses.
 */
package app.fonts

import com.elvalia.fontslib.downloader.FontDownloadResponse

/**
 * responses exposes the same list that each subclass also keeps as fontDownloadResponseList.
 */
sealed class FontDownloadResult(
    val responses: List<FontDownloadResponse>
) {

    class Failure(throwable: Throwable, val fontDownloadResponseList: List<FontDownloadResponse>) :
        FontDownloadResult(fontDownloadResponseList)

    class Success(val fontDownloadResponseList: List<FontDownloadResponse>) :
        FontDownloadResult(fontDownloadResponseList)

    class Partial(val fontDownloadResponseList: List<FontDownloadResponse>) :
        FontDownloadResult(fontDownloadResponseList)
}
