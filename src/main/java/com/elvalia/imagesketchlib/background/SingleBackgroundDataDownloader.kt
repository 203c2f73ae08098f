/*
 * Turns an image URL into a stream of background load results by wrapping it in a FileBoxRequest,
 * observing it once on the file box and mapping each response into a SingleBackgroundLoadResult.
 */
package com.elvalia.imagesketchlib.background

import io.reactivex.Flowable
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagesketchlib.sketchview.SingleBackgroundLoadResult

class SingleBackgroundDataDownloader(fileBox: FileBoxImpl) {
    private val fileBox: FileBox = fileBox

    fun load(imageUrl: String): Flowable<SingleBackgroundLoadResult> {
        val request = FileBoxRequest(imageUrl)
        val responseFlowable = fileBox.observeOnce(request)
        return responseFlowable.map {
            SingleBackgroundLoadResult(it)
        }
    }
}
