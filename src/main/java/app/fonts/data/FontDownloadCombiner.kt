/*
 * Merges the latest responses of several zipped font downloads into one result, dropping array
 * elements that are not download responses and wrapping the kept list by whether any of them is
 * loading or failed.
 */
package app.fonts.data

import app.fonts.FontDownloadResult
import io.reactivex.functions.Function
import com.elvalia.fontslib.downloader.FontDownloadResponse

class FontDownloadCombiner : Function<Array<Any>, FontDownloadResult> {
    override fun apply(t: Array<Any>): FontDownloadResult {
        val eventList = t.filterIsInstance<FontDownloadResponse>()
        val isAnyLoading = eventList.any { it is FontDownloadResponse.Loading }
        val isAnyError = eventList.any { it is FontDownloadResponse.Error }

        // Loading is checked first, so a mix of Loading and Error yields Success; Failure carries
        // the first Error's throwable, or a generic Throwable when that Error has none.
        return when {
            isAnyLoading -> FontDownloadResult.Success(eventList)
            isAnyError -> FontDownloadResult.Failure(
                eventList.firstOrNull { it is FontDownloadResponse.Error }
                    ?.let { (it as? FontDownloadResponse.Error)?.throwable }
                    ?: Throwable("Error in font downloading"),
                eventList
            )

            else -> FontDownloadResult.Partial(eventList)
        }

    }
}
