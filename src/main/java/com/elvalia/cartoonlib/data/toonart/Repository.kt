package com.elvalia.cartoonlib.data.toonart

import com.elvalia.cartoonlib.data.common.Error
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository(val apiHelper: ApiHelper) {

    suspend fun execute(toonArtRequestModel: ToonArtRequestModel): ToonArtResult {
        return try {
            // The download runs on the IO dispatcher, and any exception it throws, other than
            // cancellation, is returned as a Failure instead of being thrown.
            withContext(Dispatchers.IO) {
                apiHelper.downloadToonArt(toonArtRequestModel, forceToSendBitmap = false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ToonArtResult.Failure(Error.Exception(e))
        }
    }
}
