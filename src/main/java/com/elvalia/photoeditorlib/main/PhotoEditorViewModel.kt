/*
 * Holds the editor's photo state. It decodes the chosen file into a bitmap on an RxJava stream,
 * working on the I/O scheduler and delivering on the main thread to LiveData that the consumers
 * update. It saves edited bitmaps as JPEG on viewModelScope and reports the outcome through
 * stateLiveData. The stream's observer is kept in disposable, so a new decode, or clearing the
 * model, disposes the previous one.
 */
package com.elvalia.photoeditorlib.main

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import app.ext.disposeSafely
import app.image.ImageResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.bitmap.util.BitmapUtils
import app.schedulers.SchedulerHolder
import kotlinx.coroutines.launch
import media.scan.MediaScanner
import app.result.SaveResult

internal class PhotoEditorViewModel(app: Application) : AndroidViewModel(app) {

    private val application: Application = app

    /**
     * Each decode disposes the previous observer before replacing it here.
     */
    var disposable: LambdaObserver<ImageResult>? = null

    val stateLiveData: MutableLiveData<SaveResult> = MutableLiveData<SaveResult>().apply {
        // Starts as FailedResult, so observers see that state before any save has run.
        value = SaveResult.FailedResult
    }

    val bitmapLiveData = MutableLiveData<Bitmap>()

    val errorLiveData = MutableLiveData<Boolean>().apply {
        // Starts false, and the two consumers only ever set it to true.
        value = false
    }

    val state: LiveData<SaveResult> = stateLiveData

    override fun onCleared() {
        disposable.disposeSafely()
        super.onCleared()
    }

    var filePath: String? = null

    /**
     * Decodes the photo at filePath, its long side sampled down towards maxSize, off the main
     * thread; the result reaches bitmapLiveData, or errorLiveData when it can't be decoded.
     */
    fun createBitmapFromFilePath(maxSize: Int) {
        // With filePath unset, the decode still runs, on a placeholder path.
        val path = filePath ?: "no_file"
        // Disposing first drops an earlier decode, so a stale result cannot overwrite the newer
        // bitmap.
        disposable.disposeSafely()
        disposable = Observable.fromCallable<ImageResult> {
            val bitmap = BitmapUtils.decodeSampledBitmap(maxSize, path)
            if (bitmap != null) {
                ImageResult.Success(bitmap, path)
            } else {
                ImageResult.Failure(path, Throwable("Can't decode $path"))
            }
        }
            .subscribeOn(SchedulerHolder.ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                LambdaObserver(
                    { ImageResultConsumer(this).invoke(it) },
                    { ImageResultErrorConsumer(this).invoke(it) },
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
            )
    }

    /**
     * Lazy, so the saver is only built on the first save.
     */
    private val bitmapSaver = lazy { ExternalBitmapSaver(application) }

    fun saveBitmap(bitmap: Bitmap) {
        // viewModelScope runs on the main dispatcher, which the direct value writes below rely on,
        // and it cancels the save when the model is cleared.
        viewModelScope.launch {
            val resultFile = bitmapSaver.value.saveBitmap(
                bitmap, FileExtension.JPEG
            )

            // if result file null, file can't be created
            if (resultFile == null) {
                stateLiveData.value = SaveResult.EmptyResult
                return@launch
            }

            // notify file explorer for new file
            MediaScanner(application, resultFile)
            // The success state carries both the saved bitmap and the file it was written to.
            stateLiveData.value = SaveResult.Success(bitmap, resultFile!!)
        }
    }
}
