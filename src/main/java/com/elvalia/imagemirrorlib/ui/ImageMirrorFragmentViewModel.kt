/*
 * Holds the mirror screen's state and turns an incoming bitmap or file path into a BitmapLoadState
 * that observers read from bitmapState. setBitmap works on the IO dispatcher, so every update goes
 * through postValue. A usable bitmap is published at once, then saved as a JPG to the mirror
 * directory and published again with the saved path. Subscriptions for the save are collected in
 * one CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.elvalia.imagemirrorlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.addDisposable
import app.ext.disposeSafely
import app.schedulers.SchedulerHolder
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mirror.MirrorFileConfig

internal class ImageMirrorFragmentViewModel(app: Application) : AndroidViewModel(app) {

    // helper variables

    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    // state

    private val mutableBitmapState = MutableLiveData<BitmapLoadState>().apply {
        // Starts as Idle so observers see a defined state before setBitmap is called.
        value = BitmapLoadState.Idle
    }
    val bitmapState: MutableLiveData<BitmapLoadState> = mutableBitmapState

    var mirrorConfig = MirrorConfigData()

    val imageMirrorViewState = MutableLiveData<ImageMirrorFragmentViewState>()

    /** Set when the user asks for the result; the screen then hands over the mirrored picture. */
    val finishEditingEvent = MutableLiveData<Boolean>()
    val mirrorConfigViewState = MutableLiveData<MirrorConfigViewState>()

    override fun onCleared() {
        // Disposing before super means a save still running cannot post a state after clearing.
        disposables.disposeSafely()
        super.onCleared()
    }

    fun onFinishEditing() {
        finishEditingEvent.value = true
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {

        // The IO switch keeps the file checks and decoding off the main thread, which is why
        // updates use postValue rather than setting value.
        viewModelScope.launch {

            withContext(Dispatchers.IO) {

                // A recycled bitmap can no longer be drawn, so it is handled like a missing one
                // and the path is tried instead.
                if (bitmap != null && !bitmap.isRecycled) {

                    // Posted before the save starts, with the caller's path. LiveData delivers
                    // only the latest pending post, so if the save finishes first, observers may
                    // see just the saved version.
                    mutableBitmapState.postValue(
                        BitmapLoadState.Created(
                            bitmap = bitmap,
                            picturePath = picturePath
                        )
                    )

                    // Save the bitmap to disk and publish it again with the saved file path
                    disposables.addDisposable(
                        bitmapSaver.createSaveObservable(
                            BitmapSaveRequest(
                                bitmap,
                                ImageFileExtension.JPG,
                                MirrorFileConfig.directory
                            )
                        )
                            .subscribeOn(SchedulerHolder.computationScheduler)
                            .observeOn(SchedulerHolder.computationScheduler)
                            .subscribe(
                                {
                                    // A failed save posts nothing and leaves the first Created
                                    // state; a success without data posts a null path.
                                    if (it.isSuccess) {
                                        mutableBitmapState.postValue(
                                            BitmapLoadState.Created(
                                                bitmap = bitmap,
                                                picturePath = it.data?.savedPath
                                            )
                                        )
                                    }
                                },
                                {}
                            )
                    )

                } else {

                    // A null or empty path, or one with no file, skips decoding; for example,
                    // picturePath = null leads to the Empty state.
                    val targetBitmap = if (picturePath?.isNotEmpty() == true &&
                        File(picturePath).exists()) {
                        BitmapFactory.decodeFile(picturePath)
                    } else {
                        null
                    }

                    // decodeFile returns null for a file it cannot decode as an image, which also
                    // ends in Empty.
                    if (targetBitmap != null && !targetBitmap.isRecycled) {
                        mutableBitmapState.postValue(
                            BitmapLoadState.Created(
                                bitmap = targetBitmap,
                                picturePath = picturePath
                            )
                        )
                    } else {
                        mutableBitmapState.postValue(BitmapLoadState.Empty)
                    }

                }

            }

        }

    }

}
