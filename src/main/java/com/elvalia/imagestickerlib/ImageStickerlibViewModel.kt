/*
 * Holds the image being edited as LiveData that starts at Idle. setBitmap either publishes a given
 * bitmap at once and then saves it as a JPG, or decodes the image from picturePath. In the first
 * case the saved path is added to the state once the save succeeds; in the second, a missing or
 * undecodable file publishes Failed. Rx save subscriptions are gathered in disposables and
 * disposed when the view model is cleared.
 */
package com.elvalia.imagestickerlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.schedulers.SchedulerHolder
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ext.addDisposable
import app.ext.disposeSafely

class ImageStickerlibViewModel(app: Application) : AndroidViewModel(app) {

    private val mutableState = MutableLiveData<BitmapState>()
    val state: LiveData<BitmapState> = mutableState

    /**
     * Lazy, so the saver is only built the first time a bitmap is saved.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    // Bumped on each setBitmap call so only the latest call's save result is published.
    private var saveGeneration = 0

    init {
        // Set synchronously so observers see Idle before any setBitmap call.
        mutableState.value = BitmapState.Idle
    }

    override fun onCleared() {
        disposables.disposeSafely()
        super.onCleared()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        // Taken before the coroutine starts. If call A gets 1 and call B gets 2, a save from A
        // that finishes after B sees 1 != 2 and is dropped.
        val generation = ++saveGeneration
        viewModelScope.launch {
            // Runs off the main thread, which is why this block uses postValue, while the save
            // callback below runs on the main thread and sets value directly.
            withContext(Dispatchers.IO) {
                if (bitmap != null && !bitmap.isRecycled) {
                    // Publish the bitmap right away, then save a copy and republish it with the saved path.
                    mutableState.postValue(BitmapState.Created(bitmap, picturePath))
                    bitmapSaver.createSaveObservable(
                        BitmapSaveRequest(bitmap, ImageFileExtension.JPG, Directories.directory)
                    )
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // The error handler is empty, so a failed save leaves the first
                                // Created state, with the caller's path, in place.
                                if (it.isSuccess && generation == saveGeneration) {
                                    bitmap?.also { b ->
                                        mutableState.value =
                                            BitmapState.Created(b, it.data?.savedPath)
                                    }
                                }
                            },
                            {}
                        ).also { disposables.addDisposable(it) }
                } else {
                    // A null or empty path gives no file, which falls through to Failed.
                    val imgFile = picturePath?.takeIf { it.isNotEmpty() }?.run {
                        File(picturePath)
                    }
                    imgFile?.takeIf { it.exists() }?.let {
                        // decodeFile gives null for unreadable data, which also ends in Failed.
                        BitmapFactory.decodeFile(picturePath)
                    }?.run {
                        if (!this.isRecycled) {
                            mutableState.postValue(BitmapState.Created(this, picturePath))
                        } else {
                            mutableState.postValue(BitmapState.Failed)
                        }
                    } ?: run {
                        mutableState.postValue(BitmapState.Failed)
                    }
                }
            }
        }
    }
}
