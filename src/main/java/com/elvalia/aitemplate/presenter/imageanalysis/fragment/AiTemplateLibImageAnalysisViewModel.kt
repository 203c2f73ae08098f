/*
 * Turns the image paths of one request into a typed analysis result and publishes each outcome
 * through a state flow that the fragment observes. startImageAnalysis loads the images as bitmaps,
 * optionally crops each to a face, and then calls sendAnalysis. sendAnalysis picks the response
 * class for the analysis type and relies on sendImageAnalysisControllerRequest to build the
 * request, call the controller and map errors. Every outcome, whether success, a face-detection
 * error, a network error or an unknown error, ends as a value written to mutableState.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.ImageAnalysisController
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.CategoryIsContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ColorAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.RoastMyStyleContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ThisOrThatContextData
import com.elvalia.aitemplate.presenter.util.faceanalysis.AiTemplateLibFaceAnalyzer
import com.elvalia.aitemplate.presenter.util.faceanalysis.FaceAnalysisResult
import com.elvalia.aitemplate.presenter.util.hasInternetConnection
import com.elvalia.payboxlib.PayBoxInstance
import pro.AppProChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Takes the request through its constructor, so instances have to come from the initializer in the
 * companion object.
 */
internal class AiTemplateLibImageAnalysisViewModel(
    val request: AiTemplateLibImageAnalysisFragmentRequest
) : ViewModel() {

    /**
     * Built with linkedMapOf, so its entries keep insertion order; it currently holds a single
     * source entry.
     */
    val sourceParams = linkedMapOf(
        "src" to "color_analysis"
    )

    /**
     * One analyzer is shared by every image in every run of this ViewModel.
     */
    private val faceAnalyzer = AiTemplateLibFaceAnalyzer()

    /**
     * Built once per ViewModel with default URL configs for the three API configs, and with the
     * debug flag read from AppProChecker.
     */
    private val imageAnalysisController = ImageAnalysisController(
        ImageAnalysisConfig(
            ImageAnalysisConfig.ApiConfig(ImageAnalysisConfig.UrlConfig()),
            ImageAnalysisConfig.ApplyApiConfig(ImageAnalysisConfig.UrlConfig()),
            ImageAnalysisConfig.FetchApiConfig(ImageAnalysisConfig.UrlConfig()),
            AppProChecker.appConfig.isDebug
        )
    )

    private val mutableState =
        MutableStateFlow<AiTemplateLibImageAnalysisFragmentState>(AiTemplateLibImageAnalysisFragmentState.InitialState)
    /**
     * Read-only view for observers; only code in this class writes through mutableState.
     */
    val state = mutableState as StateFlow<AiTemplateLibImageAnalysisFragmentState>

    /**
     * Each call starts a new run, and a later result overwrites an earlier one in state.
     */
    fun startImageAnalysis(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            // Resets to InitialState so an error or result from a previous run is cleared before
            // the new attempt.
            mutableState.value = AiTemplateLibImageAnalysisFragmentState.InitialState
            try {
                // Glide's submit().get() blocks until the bitmap is ready, so loading runs on the
                // IO dispatcher rather than the main thread.
                withContext(Dispatchers.IO) {
                    // If any single image fails to load, the whole run fails, and it is reported
                    // as NoFaceFound rather than as a load error.
                    val requestList = try {
                        request.filePaths.map { url ->
                            Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get()
                        }
                    } catch (exception: Exception) {
                        mutableState.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        return@withContext
                    }
                    // With no file paths there is nothing to analyze, so the run also ends as
                    // NoFaceFound.
                    if (requestList.isEmpty()) {
                        mutableState.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        return@withContext
                    }

                    // With detection set to NON, the original paths are sent and the cropping step
                    // is skipped; the loaded bitmaps only served to confirm the images can be
                    // read.
                    if (request.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.NON) {
                        sendAnalysis(this@AiTemplateLibImageAnalysisViewModel, request.filePaths, request.analysisType)
                        return@withContext
                    }

                    val singleFaceMode =
                        request.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.SINGLE

                    // Crops one result per bitmap, so analyzedFaceList has the same size and order
                    // as filePaths.
                    val analyzedFaceList =
                        requestList.map {
                            faceAnalyzer.provideLargestFaceCrop(context, it, singleFaceMode)
                        }

                    // A MultipleFaces result also counts as not Success here, so this flag is set
                    // whenever the multiple-face flag is.
                    val hasNoFaceFound =
                        analyzedFaceList.any { it !is FaceAnalysisResult.Success }

                    val hasMultipleFaceFound = analyzedFaceList.any {
                        it == FaceAnalysisResult.MultipleFaces
                    }

                    val croppedFilePathList =
                        analyzedFaceList.mapNotNull { (it as? FaceAnalysisResult.Success)?.imagePath }

                    // Checked before hasNoFaceFound so that multiple faces get their own error; if
                    // the order were swapped, MultipleFaceFound could never be emitted.
                    if (hasMultipleFaceFound) {
                        mutableState.value =
                            AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound
                        return@withContext
                    }

                    if (hasNoFaceFound) {
                        mutableState.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        return@withContext
                    }

                    // Reached only when every result is Success, so the cropped list is non-empty
                    // and the same size as filePaths; for example, two inputs give two cropped
                    // paths.
                    sendAnalysis(this@AiTemplateLibImageAnalysisViewModel, croppedFilePathList, request.analysisType)
                }
            } catch (exception: Exception) {
                // Catches failures outside the inner load step, such as face analysis or the
                // network call throwing.
                mutableState.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
            }
        }
    }

    /**
     * Sends the images to the controller and calls onSuccess only for a Success result; errors are
     * written to state here.
     */
    private suspend fun <T> sendImageAnalysisControllerRequest(
        analysisImages: List<String>,
        responseDataType: Class<T>,
        onSuccess: (ImageAnalysisDomainWrapper.Success<T>) -> Unit
    ) {
        // Takes the first emitted subscription value; if there is none, productId is sent as null.
        val activeSubscriptionData = PayBoxInstance.getSubscriptionData().firstOrNull()

        // input_image_count is the image count as a string; two paths give "2".
        val requestModel = ImageAnalysisRequestModel(
            "wizard",
            activeSubscriptionData?.productId,
            request.appID,
            "ANDROID",
            ImageAnalysisRequestModel.Wizard(
                input_image_count = analysisImages.size.toString()
            )
        )

        // The endpoint tag always comes from the request's analysis type, not from the type passed
        // to sendAnalysis; both are the same for the calls made by startImageAnalysis.
        val result: ImageAnalysisDomainWrapper<T> =
            imageAnalysisController.getImageAnalysis(
                requestModel = requestModel,
                images = analysisImages.map { File(it) },
                endPointTag = request.analysisType.requestValue,
                responseDataType = responseDataType
            )

        when (result) {
            is ImageAnalysisDomainWrapper.Success -> onSuccess(result)
            is ImageAnalysisDomainWrapper.Error -> {
                // Network connectivity is checked only after a failure, and it decides between
                // NoInternetError and Unknown.
                if (hasInternetConnection()) {
                    mutableState.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
                } else {
                    mutableState.value =
                        AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError
                }
            }
        }
    }

    /**
     * Takes the ViewModel explicitly, and every caller passes this same instance.
     */
    private suspend fun sendAnalysis(
        viewModel: AiTemplateLibImageAnalysisViewModel,
        filePaths: List<String>,
        type: AiTemplateAnalysisType,
    ) {
        when (type) {
            // Only this type keeps every path in its result; for example, two images give a result
            // holding both paths.
            AiTemplateAnalysisType.THIS_OR_THAT -> {
                viewModel.sendImageAnalysisControllerRequest(
                    filePaths,
                    ThisOrThatContextData::class.java
                ) {
                    viewModel.mutableState.value = AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.ThisOrThat(
                            filePaths,
                            it.data
                        )
                    )
                }
            }

            // Uses only the first path; the path list cannot be empty at this point because
            // startImageAnalysis returns early on empty input.
            AiTemplateAnalysisType.CATEGORY_IS -> {
                viewModel.sendImageAnalysisControllerRequest(
                    filePaths,
                    CategoryIsContextData::class.java
                ) {
                    viewModel.mutableState.value = AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.CategoryIs(
                            filePaths[0],
                            it.data
                        )
                    )
                }
            }

            AiTemplateAnalysisType.ROAST_MY_STYLE -> {
                viewModel.sendImageAnalysisControllerRequest(
                    filePaths,
                    RoastMyStyleContextData::class.java
                ) {
                    viewModel.mutableState.value = AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.RoastMyStyle(
                            filePaths[0],
                            it.data
                        )
                    )
                }
            }

            AiTemplateAnalysisType.COLOR_ANALYSIS -> {
                viewModel.sendImageAnalysisControllerRequest(
                    filePaths,
                    ColorAnalysisContextData::class.java
                ) {
                    viewModel.mutableState.value = AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.ColorAnalysis(
                            filePaths[0],
                            it.data
                        )
                    )
                }
            }

            else -> {
            }
        }
    }

    companion object {
        /**
         * Returns an initializer that passes the request into the constructor, which a default
         * ViewModel factory could not do.
         */
        fun getInitializer(imageAnalysisFragmentRequest: AiTemplateLibImageAnalysisFragmentRequest) =
            ViewModelInitializer(AiTemplateLibImageAnalysisViewModel::class.java) {
                AiTemplateLibImageAnalysisViewModel(imageAnalysisFragmentRequest)
            }
    }
}
