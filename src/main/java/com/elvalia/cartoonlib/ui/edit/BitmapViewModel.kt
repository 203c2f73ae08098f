/*
 * Loads a cartoon image, and for one edit type the user's original image, from file paths on the
 * IO dispatcher, and exposes each through its own read-only state flow. The constructor starts
 * both loads in viewModelScope. The cartoon load hides the watermark for pro subscribers. Eraser
 * results and edit view resets change only a Success view state, keeping its other fields.
 * saveBitmap writes a JPEG to internal or external storage depending on the save directory in the
 * fragment data, and returns the saved path.
 */
package com.elvalia.cartoonlib.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.eraser.EraserData
import com.elvalia.cartoonlib.ui.eraser.EraserResultData
import com.elvalia.cartoonlib.ui.util.MediaScannerHelper
import com.elvalia.payboxlib.PayBoxInstance
import app.image.ImageResult
import app.resources.Strings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * The companion factory passes the application context, which is the context kept for the savers
 * and the media scanner helper.
 */
@SuppressLint("StaticFieldLeak")
internal class BitmapViewModel(
    private val appContext: Context,
    internal val fragmentData: EditFragmentData,
    savedInstanceState: Bundle?
) : ViewModel() {
    /**
     * Bitmap savers for internal and external storage.
     */
    private val externalSaver by lazy { ExternalBitmapSaver(appContext) }
    private val internalSaver by lazy { InternalBitmapSaver(appContext) }

    /**
     * Original bitmap state flow.
     */
    private val orgImageResultState = MutableStateFlow<ImageResult>(ImageResult.Pending(""))
    val orgImageResultFlow = orgImageResultState.asStateFlow()

    /**
     * View state, which covers emitting bitmap on the view.
     */
    private val viewState = MutableStateFlow<LoadState>(LoadState.Idle)
    val viewStateFlow = viewState.asStateFlow()

    /**
     * Eraser result data.
     */
    var eraserResultData = fragmentData.toonAppData.eraserResultData
        ?: EraserResultData(
            resultPath = null,
            eraserData = EraserData.EMPTY
        )

    init {
        if (fragmentData.toonAppData.editType == EditType.Def) {
            viewModelScope.launch {
                loadOrgBitmap(
                    orgPath = fragmentData.toonAppData.imagePath
                )
            }
        }

        // After recreation, the ToonAppData saved under "toonAppDataKey" wins over the fragment
        // argument, so erased results made before recreation are shown again.
        val cartoonAppData = (savedInstanceState?.getParcelable<ToonAppData>("toonAppDataKey")
            ?: fragmentData.toonAppData)

        cartoonAppData.eraserResultData?.let {
            eraserResultData = it
        }

        viewModelScope.launch {
            // The cartoon load uses fragmentData.imagePath, while the original load above uses
            // toonAppData.imagePath.
            loadCartoonBitmap(
                orgPath = fragmentData.imagePath,
                toonAppData = cartoonAppData
            )
        }
    }

    /**
     * Load cartoonized bitmap for the input path or result path if exists.
     */
    private suspend fun loadCartoonBitmap(
        orgPath: String,
        toonAppData: ToonAppData
    ) {
        // Loading is emitted before decoding, so observers stop showing a previous bitmap during
        // the decode.
        viewState.value = LoadState.Loading

        // For example, if an eraser pass produced a resultPath, that file is decoded instead of
        // orgPath.
        val bitmapPath = toonAppData.eraserResultData?.resultPath
            ?: orgPath

        // A null from decodeFile and a thrown exception both end as null here, which emits Failure
        // and skips the subscription lookup.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                BitmapFactory.decodeFile(bitmapPath)
            }.getOrNull()
        } ?: run {
            viewState.value = LoadState.Failure
            return
        }

        // first() suspends until the subscription flow emits once. A null subscription or a
        // non-pro one keeps the watermark.
        val subscriptionData = PayBoxInstance.getSubscriptionData().first()
        val watermark = if ((subscriptionData?.isPro == true)) {
            null
        } else {
            toonAppData.watermarkData
        }

        viewState.value = LoadState.Success(
            bitmap = bitmap,
            watermarkData = watermark,
            editType = toonAppData.editType,
            editViewData = toonAppData.editViewData
        )
    }

    /**
     * Loads user selected bitmap.
     */
    private suspend fun loadOrgBitmap(orgPath: String) {
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                BitmapFactory.decodeFile(orgPath)
            }.getOrNull()
        }

        if (bitmap != null) {
            orgImageResultState.value = ImageResult.Success(
                imageBitmap = bitmap,
                path = orgPath
            )
        } else {
            // Failure carries a bare Throwable with no message, so observers only learn which path
            // failed.
            orgImageResultState.value = ImageResult.Failure(
                path = orgPath,
                error = Throwable()
            )
        }
    }

    /**
     * Sets current image result data to update bitmap state.
     * It will keep watermark state.
     */
    fun setEraserResult(result: EraserResultData) {
        viewModelScope.launch {
            val currentViewState = viewState.value
            // With no Success state the result is dropped, and eraserResultData is not updated
            // here either.
            if (currentViewState is LoadState.Success) {
                viewState.value = LoadState.Loading

                val bitmap = withContext(Dispatchers.IO) {
                    runCatching {
                        BitmapFactory.decodeFile(result.resultPath)
                    }.getOrNull()
                }

                if (bitmap != null) {
                    // copy keeps watermarkData, editType and editViewData, and replaces only the
                    // bitmap.
                    val newState = currentViewState.copy(
                        bitmap = bitmap
                    )
                    viewState.value = newState
                } else {
                    // Restores the previous Success state when decoding fails, so the view does
                    // not stay in Loading.
                    viewState.value = currentViewState
                }
            }
        }
    }

    /**
     * Clears the edit view data of the current success state.
     */
    fun resetEditViewData() {
        viewModelScope.launch {
            val oldState = viewState.value

            if (oldState !is LoadState.Success) {
                return@launch
            }

            // Returns without emitting when editViewData is already cleared.
            if (oldState.editViewData == null) {
                return@launch
            }

            viewState.value = oldState.copy(
                editViewData = null
            )
        }
    }

    /**
     * Must be called from a coroutine. It returns the saved file's path, or null when the saver
     * produced nothing, in which case the media scanner step is skipped.
     */
    suspend fun saveBitmap(bitmap: Bitmap): String? {
        val targetPath = when (fragmentData.toonAppData.saveDirectory) {
            SaveDirectory.EXTERNAL -> {
                val file: File? = externalSaver.saveBitmap(
                    bitmap,
                    FileExtension.JPEG
                )
                file?.absolutePath
            }
            SaveDirectory.INTERNAL -> {
                val saveRequest = InternalBitmapSaveRequest(
                    bitmap, FileExtension.JPEG,
                    Strings.directory
                )
                internalSaver.saveBitmap(saveRequest)
            }
        }

        return targetPath?.also {
            if (fragmentData.toonAppData.saveDirectory == SaveDirectory.EXTERNAL) {
                // Only external saves are handed to MediaScannerHelper; internal saves skip it.
                MediaScannerHelper(appContext, File(it))
            }
        }
    }

    companion object {
        /**
         * Returns a CreationExtras initializer for a ViewModel factory. The !! on APPLICATION_KEY
         * throws if the extras lack the application.
         */
        fun initializer(
            fragmentData: EditFragmentData,
            savedInstanceState: Bundle?
        ): CreationExtras.() -> BitmapViewModel = {
            val myInitialValue =
                this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            BitmapViewModel(myInitialValue.applicationContext!!, fragmentData, savedInstanceState)
        }
    }
}
