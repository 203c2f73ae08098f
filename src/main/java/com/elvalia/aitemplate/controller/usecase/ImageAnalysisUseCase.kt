/*
 * Runs a remote image analysis as a chain of calls: it posts the request, uploads each local file
 * to the signed URL the server returns, asks the server to apply a filter to the uploaded assets,
 * then polls until a model result appears and turns it into the caller's type. execute starts the
 * chain, which then runs uploadImage, applyFilter and fetchData in that order. The correlation id
 * from the first response goes into every later call. Each step returns ImageAnalysisDomainWrapper
 * and catches its own exceptions, so a failure at any step ends the chain with Error.
 */
package com.elvalia.aitemplate.controller.usecase

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper
import com.elvalia.aitemplate.controller.remote.upload.AppConfigHolder
import com.elvalia.aitemplate.controller.remote.upload.BaseUrlInterceptor
import com.elvalia.aitemplate.controller.remote.upload.UploadImageApiHelperImpl
import com.elvalia.aitemplate.controller.remote.upload.UploadImageApiService
import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

internal class ImageAnalysisUseCase(
    private val apiHelper: ImageAnalysisApiHelperImpl,
    private val apiFetchHelper: ImageAnalysisFetchApiHelperImpl,
    private val imageAnalysisFetch: ApplyFilterFetchApiHelperImpl,
    private val okHttpClient: OkHttpClient,
    private val imageAnalysisConfig: ImageAnalysisConfig,
    private val gson: Gson
) {

    /**
     * uploadFiles must be in the same order as the images in the server's response, because they
     * are paired by index. responseType is the class that Gson builds the final result into.
     */
    data class Param<T>(
        val body: ImageAnalysisRequestModel,
        val uploadFiles: List<File>,
        val analysisType: String,
        val responseType: Class<T>
    )

    /**
     * url is the signed upload target, asset is the value later sent to the filter step, and file
     * is the local image that goes to url.
     */
    data class UploadImageData(val url: String, val asset: String, val file: File)

    suspend fun <T> execute(params: Param<T>): ImageAnalysisDomainWrapper<T> {

        return try {
            withContext(Dispatchers.IO) {
                when (val postImageAnalysis = apiHelper.postImageAnalysis(params.body)) {
                    is ImageAnalysisResponseWrapper.Success -> {
                        // If any link in this chain is null, the flow ends here with Error, and
                        // nothing is uploaded.
                        val images = postImageAnalysis.data?.data?.content?.images
                        if (images == null) {
                            ImageAnalysisDomainWrapper.Error()
                        } else {
                            // A missing correlation id becomes an empty string, and the chain
                            // still goes on with it.
                            val correlationId =
                                postImageAnalysis.data?.data?.correlation_id.orEmpty()
                            // The i-th server image is paired with uploadFiles[i]. If the server
                            // returns more images than there are files, or a null URL, an
                            // exception is thrown and the catch below turns it into Error.
                            val originalImages = images.mapIndexed { index, uploadImage ->
                                UploadImageData(
                                    uploadImage.signed_url!!,
                                    uploadImage.asset_url!!,
                                    params.uploadFiles[index]
                                )
                            }
                            uploadImage(correlationId, params, originalImages)
                        }
                    }
                    is ImageAnalysisResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }
                }
            }
        } catch (exception: Exception) {
            // Every exception from this step and the steps after it that escapes them ends up here
            // as a printed stack trace and Error.
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }
    }


    private suspend fun <T> applyFilter(
        correlationId: String,
        params: Param<T>,
        uploadImageData: List<UploadImageData>? = null
    ): ImageAnalysisDomainWrapper<T> {
        return try {
            withContext(Dispatchers.IO) {
                // The fields are copied from the original request body. The asset list is null
                // when there is no upload data.
                val applyFilterRequestModel = ApplyFilterRequestModel(
                    correlationId,
                    params.body.app_id,
                    params.body.operation_type,
                    params.body.app_platform,
                    params.body.invoice_token,
                    params.analysisType,
                    uploadImageData?.map { it.asset }
                )
                // The response wrapper is matched against its two object values. Only Success
                // starts polling.
                return@withContext when (imageAnalysisFetch.fetchApplyFilter(applyFilterRequestModel)) {
                    ApplyFilterFetchResponseWrapper.Success -> {
                        fetchData(params, correlationId)
                    }
                    ApplyFilterFetchResponseWrapper.Error -> {
                        ImageAnalysisDomainWrapper.Error()
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }
    }

    private suspend fun <T> fetchData(
        params: Param<T>,
        correlationId: String
    ): ImageAnalysisDomainWrapper<T> {
        return try {
            withContext(Dispatchers.IO) {
                // retryCount counts attempts, both failed fetches and successful fetches that have
                // no llm_response yet.
                var retryCount = 0

                // Polls for the analysis result: up to 20 attempts, 3 seconds apart.
                do {
                    // The wait comes before every attempt, including the first, so a result takes
                    // at least 3 s. The worst case is 20 × 3 s = 60 s of delay plus request time.
                    delay(3000)

                    when (val result =
                        apiFetchHelper.fetchImageAnalysis<Any>(params.body, correlationId)) {
                        is ImageAnalysisFetchResponseWrapper.Success -> {
                            val llmResponse =
                                result.imageAnalysisResponseModel.data?.context?.llm_response

                            if (llmResponse != null) {
                                // llm_response is converted to a JSON tree, re-serialized and
                                // parsed into responseType. If it is not a JSON object, for
                                // example a plain string, asJsonObject throws. The catch below
                                // then returns Error without any more polling.
                                val jsonObject = gson.toJsonTree(llmResponse)
                                val jsonObjectClean = jsonObject.asJsonObject
                                val jsonObjectString = jsonObjectClean.toString()
                                return@withContext ImageAnalysisDomainWrapper.Success(
                                    gson.fromJson(
                                        jsonObjectString,
                                        params.responseType
                                    )
                                )
                            }
                            retryCount++
                        }
                        is ImageAnalysisFetchResponseWrapper.Error -> {
                            retryCount++
                        }
                    }

                } while (retryCount in 0 until 20)
                ImageAnalysisDomainWrapper.Error()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ImageAnalysisDomainWrapper.Error()
        }
    }

    private suspend fun <T> uploadImage(
        correlationId: String,
        params: Param<T>,
        uploadImageData: List<UploadImageData>? = null
    ): ImageAnalysisDomainWrapper<T> {
        return try {
            withContext(Dispatchers.IO) {
                // Each image is uploaded to its own signed URL.
                val getCount =
                    uploadImageData?.map { uploadImage ->
                        val uploadImageUrl = uploadImage.url
                        // Each image gets its own client derived from the shared okHttpClient. The
                        // shared client itself is never changed.
                        val okHttpClientBuilder = okHttpClient.newBuilder()
                        // In debug mode, full request and response bodies are logged, including
                        // the image bytes.
                        if (imageAnalysisConfig.isDebugMode) {
                            val loggingInterceptor = HttpLoggingInterceptor()
                            loggingInterceptor.level =
                                HttpLoggingInterceptor.Level.BODY
                            okHttpClientBuilder.addInterceptor(loggingInterceptor)
                        }
                        // toHttpUrl throws on a malformed signed URL. The catch below turns that
                        // into Error.
                        val appConfigHolder = AppConfigHolder(uploadImageUrl.toHttpUrl())
                        okHttpClientBuilder.addInterceptor(
                            BaseUrlInterceptor(appConfigHolder)
                        )
                        // Retrofit.Builder needs a base URL ending in '/'. The signed URL reaches
                        // this client only through AppConfigHolder and BaseUrlInterceptor.
                        val apiRetrofit = Retrofit.Builder().baseUrl("https://cartoon.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClientBuilder.build())
                            .build()

                        val uploadImageService = apiRetrofit.create(UploadImageApiService::class.java)
                        val uploadImageApiHelperImpl = UploadImageApiHelperImpl(uploadImageService)
                        // Every file is sent as image/jpg, whatever its real format.
                        val mediaType =
                            "image/jpg".toMediaType()
                        val requestFile =
                            uploadImage.file.asRequestBody(
                                mediaType
                            )
                        val result = uploadImageApiHelperImpl.uploadImage(requestFile)
                        result
                    }?.filter { it is UploadImageFetchResponseWrapper.Error }?.size
                // A null list gives a count of 0. The chain then goes on to applyFilter with a
                // null asset list.
                if ((getCount ?: 0) > 0) {
                    ImageAnalysisDomainWrapper.Error()
                } else {
                    applyFilter(correlationId, params, uploadImageData)
                }
            }
        } catch (exception: Exception) {
            // Unlike the other steps, this catch returns Error without printing the stack trace.
            ImageAnalysisDomainWrapper.Error()
        }
    }
}
