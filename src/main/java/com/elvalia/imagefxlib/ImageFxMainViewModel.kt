/*
 * Keeps the image screen's state in LiveData, starting at Initial. setBitmap works on the IO
 * dispatcher. With no usable bitmap, it decodes the file at picturePath and posts Created or
 * Empty. With a usable bitmap, it posts Created at once, then saves the bitmap as a JPG and, on
 * success, posts Created again with the saved path. Save subscriptions are held in a
 * CompositeDisposable that is disposed in onCleared.
 */
package com.elvalia.imagefxlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ext.addDisposable
import app.ext.disposeSafely
import io.reactivex.schedulers.Schedulers

class ImageFxMainViewModel(app: Application) : AndroidViewModel(app) {

    private val mutableState = MutableLiveData<ImageFxMainViewState>()
    val state: LiveData<ImageFxMainViewState> = mutableState

    private val bitmapSaver by lazy { BitmapSaver(app) }

    private val disposables = CompositeDisposable()

    init {
        // Set synchronously, so observers see Initial from the start.
        mutableState.value = ImageFxMainViewState.Initial
    }

    override fun onCleared() {
        // Disposes pending saves, so their callbacks stop posting to a cleared model.
        disposables.disposeSafely()
        super.onCleared()
    }

    fun setBitmap(
        bitmap: Bitmap?,
        picturePath: String?
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                // A recycled bitmap is handled the same way as a missing one.
                if (bitmap == null || bitmap.isRecycled) {
                    val localBitmap: Bitmap? = if (!picturePath.isNullOrEmpty()
                        && File(picturePath).exists()
                    ) {
                        BitmapFactory.decodeFile(picturePath)
                    } else null

                    if (localBitmap != null && !localBitmap.isRecycled) {
                        // Uses postValue because this runs off the main thread; if several posts
                        // arrive before the main thread handles them, observers see only the last
                        // one.
                        mutableState.postValue(
                            ImageFxMainViewState.Created(localBitmap, picturePath)
                        )
                    } else {
                        mutableState.postValue(ImageFxMainViewState.Empty)
                    }

                    // The early return means a bitmap decoded from a file is never saved again.
                    return@withContext
                }

                mutableState.postValue(
                    ImageFxMainViewState.Created(bitmap, picturePath)

                )

                // Created is posted before the save, so the image shows without waiting; the later
                // Created replaces picturePath with the saved path, which is null if the result
                // has no data.
                disposables.addDisposable(
                    bitmapSaver.createSaveObservable(
                        BitmapSaveRequest(
                            bitmap,
                            ImageFileExtension.JPG,
                            R.string.directory
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({

                            // A failed result posts nothing and leaves the earlier Created state
                            // in place.
                            if (it.isSuccess()) {
                                mutableState.postValue(
                                    ImageFxMainViewState.Created(bitmap, it.data?.savedPath)
                                )
                            }

                        }, {
                            // errors are ignored
                        })
                )
            }
        }
    }
}
