/*
 * Builds an EraserViewModel from CreationExtras. It takes the Application from the extras and
 * creates an eraser controller for the request's app id. It also creates a FileBox that caches
 * files for seven days in external storage, a SavedStateHandle and a fresh history store. It
 * passes these, with a mask saver and tutorial preferences, to the constructor.
 */
package com.elvalia.eraserlib

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialPreferences
import com.elvalia.eraserlib.module.EraserControllerModule
import com.elvalia.eraserlib.utils.file.MaskFileSaver
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import eraser.history.EraserHistoryStore
import java.util.concurrent.TimeUnit

internal class EraserViewModelInitializer(
    private val request: EraserFragmentRequest
) : (CreationExtras) -> EraserViewModel {

    override fun invoke(factoryExtras: CreationExtras): EraserViewModel {

        // The !! throws if the provider did not supply the Application in the extras.
        val application = factoryExtras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        val context = application.applicationContext

        val eraserController = EraserControllerModule.getEraserController(
            appContext = context,
            appID = request.appId
        )

        val fileBox = createFileBox(
            context = context,
            fileBoxConfig = FileBoxConfig(
                cacheTimeInMillis = TimeUnit.DAYS.toMillis(7),
                directoryType = DirectoryType.EXTERNAL
            )
        )

        // Needs the saved-state registry owner and view model store owner entries in the extras.
        val savedStateHandle = factoryExtras.createSavedStateHandle()

        // A new empty store for each view model, as EraserViewModel's init requires before
        // seeding.
        val historyManager = EraserHistoryStore()

        return EraserViewModel(
            eraserFragmentRequest = request,
            eraserController = eraserController,
            historyManager = historyManager,
            fileBox = fileBox,
            bitmapSaver = MaskFileSaver(context),
            tutorialDataSource = EraserTutorialPreferences(context),
            savedStateHandle = savedStateHandle
        )
    }
}
