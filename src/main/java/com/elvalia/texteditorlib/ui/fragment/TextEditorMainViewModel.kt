/*
 * Turns an incoming bitmap or picture path into a view state for the editor screen. state starts
 * as Loading. setBitmap works on the IO dispatcher and posts Created when it has a usable bitmap,
 * or Empty when it has none. A usable bitmap that is passed in is shown at once and also saved as
 * a JPG. When the save succeeds, Created is posted again with the saved file's path.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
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
import com.elvalia.texteditorlib.R
class TextEditorMainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The saver is created lazily, so it is only built once setBitmap receives a usable bitmap.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(application)
    }

    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<TextEditorMainViewState>()
    val state: LiveData<TextEditorMainViewState> = mutableState

    init {
        mutableState.value = TextEditorMainViewState.Loading
    }

    override fun onCleared() {
        // Disposing any save still running means a save that finishes after clearing posts
        // nothing.
        disposables.disposeSafely()
        super.onCleared()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null or recycled bitmap falls back to decoding the file at picturePath.
                if (bitmap == null || bitmap.isRecycled) {
                    val pictureBitmap =
                        if (picturePath.isNullOrEmpty() || File(picturePath).exists().not()) {
                            null
                        } else {
                            BitmapFactory.decodeFile(picturePath)
                        }

                    if (pictureBitmap != null && pictureBitmap.isRecycled.not()) {
                        // postValue is needed because this code runs off the main thread. Posts
                        // made in quick succession may coalesce, so observers may see only the
                        // last one.
                        mutableState.postValue(TextEditorMainViewState.Created(pictureBitmap, picturePath))
                    } else {
                        mutableState.postValue(TextEditorMainViewState.Empty)
                    }
                } else {
                    // This first Created keeps the caller's path, which may be null, until the
                    // save finishes.
                    mutableState.postValue(TextEditorMainViewState.Created(bitmap, picturePath))

                    val request = BitmapSaveRequest(
                        bitmap = bitmap,
                        imageFileExtension = ImageFileExtension.JPG,
                        directory = R.string.directory
                    )

                    // Once the bitmap is written to disk, publish it again with the saved file path
                    val saveDisposable = bitmapSaver
                        .createSaveObservable(request)
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(SchedulerHolder.computationScheduler)
                        .subscribe(
                            {
                                // A failed save, or an error that the empty error handler
                                // swallows, leaves the earlier Created state in place.
                                if (it.isSuccess) {
                                    mutableState.postValue(
                                        TextEditorMainViewState.Created(
                                            bitmap,
                                            it.data?.savedPath
                                        )
                                    )
                                }
                            },
                            {
                            }
                        )

                    // Kept in disposables so that onCleared can stop the save.
                    disposables.addDisposable(saveDisposable)
                }
            }
        }
    }
}
