/*
 * Loads the poster image off the main thread, publishes it as an ImageState through LiveData, and
 * hands it to the GPU loader and the segmentation loader. setRequestData first tries the cached
 * file. If that fails, it decodes the original file at a sampled size and saves a JPG copy, whose
 * path is written back into the request data. Coroutine loads hang off one SupervisorJob and Rx
 * saves off a CompositeDisposable. onCleared cancels or disposes both, as well as the segmentation
 * subscription.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import app.bitmap.util.BitmapUtils
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imageposterlib.ImagePosterResources
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import app.ext.addDisposable
import app.ext.disposeSafely
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.schedulers.SchedulerHolder

class ImagePosterMainViewModel(app: Application) : AndroidViewModel(app) {
    val segmentationLoader = SegmentationLoader(app)
    val gpuImageLoader = GPUImageLoader(app.applicationContext)
    val bitmapSaver: BitmapSaver by lazy {
        BitmapSaver(app)
    }
    val compositeDisposable = CompositeDisposable()
    /**
     * A SupervisorJob, so a failing load does not cancel sibling loads. Cancelling it in onCleared
     * makes a running load stop at its next isActive check.
     */
    private val requestJobs = SupervisorJob()

    //region Properties
    private val mutableViewState = MutableLiveData<ImageState>().apply {
        // Starts as Empty so observers get a state before any load finishes.
        value = ImageState.Empty
    }

    val viewState: LiveData<ImageState> = mutableViewState
    //endregion


    override fun onCleared() {
        requestJobs.cancel()
        // The segmentation loader's subscription is not in compositeDisposable, so it is disposed
        // separately.
        segmentationLoader.subscription.disposeSafely()
        compositeDisposable.disposeSafely()
        super.onCleared()
    }

    /**
     * Each call starts a new load without cancelling earlier ones, so posts from overlapping calls
     * may arrive in either order.
     */
    fun setRequestData(
        requestData: ImagePosterRequestData,
        maskBitmapFileKey: String?
    ) {
        // Making requestJobs the parent ties the coroutine to this ViewModel's lifetime rather
        // than to the global scope.
        GlobalScope.launch(requestJobs) {
            withContext(Dispatchers.Default) {
                // Prefer the cached copy; otherwise decode the original file and cache it.
                val bitmap = loadBitmap(requestData)
                // After each blocking decode, this skips posting and masking if onCleared
                // cancelled the job in the meantime.
                if (!isActive) return@withContext
                if (bitmap != null) {
                    // postValue is used because this runs on a Default dispatcher thread, not the
                    // main thread.
                    mutableViewState.postValue(ImageState.Created(bitmap))
                    applyMaskBitmap(bitmap, maskBitmapFileKey)
                } else {
                    val freshBitmap =
                        BitmapUtils.decodeSampledBitmap(requestData.maxSize, requestData.filePath)
                    if (!isActive) return@withContext
                    if (freshBitmap != null && !freshBitmap.isRecycled) {
                        // The save is asynchronous and sets cacheFilePath later on the main
                        // thread, so a load started before it finishes decodes the original file
                        // again.
                        saveInitialBitmapToFile(freshBitmap, requestData)
                        mutableViewState.postValue(ImageState.Created(freshBitmap))
                        applyMaskBitmap(freshBitmap, maskBitmapFileKey)
                    } else {
                        // A failed decode posts Error and starts segmentation with a null bitmap,
                        // which reports its own failure; the GPU loader is left as it was.
                        mutableViewState.postValue(ImageState.Error)
                        applyMaskBitmap(freshBitmap, maskBitmapFileKey)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the cache path is null or empty, the file is missing, decoding fails, or
     * the result is recycled.
     */
    private fun loadBitmap(requestData: ImagePosterRequestData): Bitmap? {
        var bitmap: Bitmap? = null
        val cacheFilePath = requestData.cacheFilePath
        if (!cacheFilePath.isNullOrEmpty() && File(cacheFilePath).exists()) {
            bitmap = BitmapFactory.decodeFile(cacheFilePath)
        }

        return if (bitmap == null || bitmap.isRecycled) {
            null
        } else {
            bitmap
        }
    }

    private fun saveInitialBitmapToFile(
        bitmap: Bitmap,
        requestData: ImagePosterRequestData
    ) {
        val disposable = bitmapSaver.createSaveObservable(
            BitmapSaveRequest(
                bitmap,
                ImageFileExtension.JPG,
                ImagePosterResources.directory
            )
        ).subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { result ->
                    if (result.isSuccess()) {
                        // Changes the shared request object, so a later setRequestData call with
                        // the same instance reads the cached copy. A failed save or an error
                        // leaves the path as it was.
                        requestData.cacheFilePath = result.data?.savedPath
                    }
                },
                {

                }
            )
        // Tracked so that onCleared disposes a save that is still pending.
        compositeDisposable.addDisposable(disposable)
    }

    /**
     * Only a non-null bitmap is pushed into the GPU loader, while segmentation is started in every
     * case.
     */
    private fun applyMaskBitmap(bitmap: Bitmap?, maskBitmapFileKey: String?) {
        bitmap?.let { freshBitmap ->
            gpuImageLoader.originalBitmap = freshBitmap
            gpuImageLoader.gpuImage.setImage(freshBitmap)
            // Emitted only after originalBitmap and the GPU image are set, so anything reacting to
            // filterRequests sees the new bitmap.
            gpuImageLoader.filterRequests.onNext(true)
        }
        segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
    }
}
