/*
 * Holds the eraser screen's state. On creation it decodes the cartoon image off the main thread
 * and takes the eraser data from the saved bundle or the fragment data. It drops the watermark for
 * pro subscribers and publishes the result as LiveData, while toolbar and undo/redo flags go out
 * as StateFlows. A second coroutine watches the info-seen flag and switches the toolbar's info
 * state to visible once that flag turns true. The view reports stack counts and the info-seen
 * event back through the two public methods.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoSource
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.clicks.ToolbarData
import undoredo.UndoRedoState

internal class EraserViewModel(
    appContext: Context,
    internal val fragmentData: EraserFragmentData,
    savedInstanceState: Bundle?
) : ViewModel() {

    companion object {
        /**
         * Builds the view model inside a ViewModelInitializer; the application context comes from
         * the creation extras, and the `!!` throws if APPLICATION_KEY is absent.
         */
        fun initializer(
            fragmentData: EraserFragmentData,
            savedInstanceState: Bundle?
        ) = ViewModelInitializer(EraserViewModel::class.java) {
            EraserViewModel(
                appContext = this[APPLICATION_KEY]!!.applicationContext,
                fragmentData = fragmentData,
                savedInstanceState = savedInstanceState
            )
        }
    }

    /**
     * Constructed only on first access.
     */
    internal val internalSaver by lazy { InternalBitmapSaver(appContext) }
    private val infoSource = InfoSource(appContext)

    private val mutableViewState = MutableLiveData<EraserState>(EraserState.Empty)
    val viewState: LiveData<EraserState> = mutableViewState

    private val mutableUiState = MutableStateFlow(ToolbarData())
    val uiState = mutableUiState.asStateFlow()

    private val mutableUndoRedoState = MutableStateFlow(UndoRedoState(false, false, true))
    val undoRedoState = mutableUndoRedoState.asStateFlow()


    init {
        viewModelScope.launch {

            // Decoding runs on the IO dispatcher; a thrown exception and an undecodable file both
            // end as null.
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    BitmapFactory.decodeFile(fragmentData.cartoonFilePath)
                }.getOrNull()
            }

            // A null bitmap sets the view state to Idle and leaves undo/redo at its initial value,
            // so no Success state is emitted.
            if (bitmap == null) {
                mutableViewState.value = EraserState.Idle
            } else {
                // Reads only the current subscription value; a null value counts as not pro, so
                // the watermark is kept.
                val subscriptionData = PayBoxInstance.getSubscriptionData().first()
                // Subscribers get no watermark.
                val watermarkData = if ((subscriptionData?.isPro == true)) {
                    null
                } else {
                    fragmentData.watermarkData
                }

                // When a saved bundle holds data under "eraserDataKey", it takes precedence over
                // the fragment's starting data.
                val eraserData = savedInstanceState?.getParcelable<EraserData>("eraserDataKey")
                    ?: fragmentData.eraserData

                // Undo is enabled when the drawing list is non-empty, and redo when the redo list
                // is.
                mutableUndoRedoState.value = UndoRedoState(
                    eraserData.currentDrawingDataList.isNotEmpty(),
                    eraserData.currentRedoDrawingDataList.isNotEmpty(),
                    true
                )

                mutableViewState.value =
                    EraserState.Success(
                        bitmap = bitmap,
                        eraserData = eraserData,
                        watermarkData = watermarkData
                    )
            }

            // Any edit type other than Crctr hides the info view; for Crctr it is Visible if
            // already seen, Open if not.
            val infoState = if (fragmentData.editType != EditType.Crctr) {
                InfoState.Gone
            } else {
                if (infoSource.isSeen().first()) InfoState.Visible
                else InfoState.Open
            }

            // Published after the view state; isBitmapCreated is false when decoding failed.
            mutableUiState.value = ToolbarData(isBitmapCreated = bitmap != null, infoState = infoState)
        }

        viewModelScope.launch {
            // Each true emission of the seen flag, such as after setInfoViewSeen, sets infoState
            // to Visible and keeps the other toolbar fields through copy.
            if (fragmentData.editType == EditType.Crctr) {
                infoSource.isSeen()
                    .filter { it }
                    .collectLatest {
                        mutableUiState.update { it.copy(infoState = InfoState.Visible) }
                    }
            }
        }
    }

    fun setInfoViewSeen() {
        viewModelScope.launch {
            infoSource.setSeen()
        }
    }

    /**
     * Turns counts into flags: counts 3 and 0 give undo true and redo false, and the third flag is
     * always true here.
     */
    fun setUndoRedoStackCount(undoStackCount: Int, redoStackCount: Int) {
        viewModelScope.launch {
            mutableUndoRedoState.value = UndoRedoState(
                undoStackCount != 0,
                redoStackCount != 0,
                true
            )
        }
    }
}
