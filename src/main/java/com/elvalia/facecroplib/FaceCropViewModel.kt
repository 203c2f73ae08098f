package com.elvalia.facecroplib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bitmap.DecodedBitmapFileInfo
import app.facecrop.FaceCropFragmentViewState
import app.schedulers.SchedulerHolder
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import decode.DecodeResult
import decode.FileRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Holds the face crop screen's photo, the faces found on it and the crop square's state.
 */
internal class FaceCropViewModel(application: Application) : AndroidViewModel(application) {

    var faceCropRequest: FaceCropRequest? = null

    val compositeDisposable = CompositeDisposable()

    val bitmapLoader = ScaledBitmapLoader()

    val loadingState = MutableLiveData<LoadingViewState>()

    val viewState = MutableLiveData(FaceCropFragmentViewState())

    val conditionsSubject: PublishSubject<Conditions> = PublishSubject.create()

    val faceDetectionState = MutableLiveData<FaceDetectionResult>(FaceDetectionResult.Idle)

    val processingLiveData = MutableLiveData(ProcessingEvent(ProcessingState.Idle))

    /**
     * A decoded photo starts the face analysis.
     */
    val bitmapState: MutableLiveData<DecodeResult> = object : MutableLiveData<DecodeResult>() {
        override fun setValue(value: DecodeResult?) {
            super.setValue(value)
            onDecoded(value)
        }
    }

    val decodeResultLiveData: LiveData<DecodeResult> get() = bitmapState

    init {
        compositeDisposable.add(
            conditionsSubject.subscribe { conditions ->
                viewState.value = (viewState.value ?: FaceCropFragmentViewState()).copy(conditions = conditions)
            }
        )
    }

    private fun onDecoded(result: DecodeResult?) {
        when (result) {
            is DecodeResult.DecodeSuccess -> {
                loadingState.value = LoadingViewState(LoadingStatus.Success)
                val info = result.decodedBitmapFileInfo
                viewState.value = (viewState.value ?: FaceCropFragmentViewState())
                    .copy(inSampleSize = info.inSampleSize)
                val bitmap = info.bitmap ?: return onAnalysed(FaceDetectionResult.NoFaces)
                val minFaceSize = faceCropRequest?.minFaceSize ?: 0f
                compositeDisposable.add(
                    Single.fromCallable { detectFaces(bitmap, minFaceSize) }
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::onAnalysed) {
                            processingLiveData.value = ProcessingEvent(ProcessingState.Failed)
                        }
                )
            }
            is DecodeResult.DecodeFailure -> {
                loadingState.value = LoadingViewState(LoadingStatus.Error)
                processingLiveData.value = ProcessingEvent(ProcessingState.Failed)
            }
            else -> Unit
        }
    }

    private fun onAnalysed(result: FaceDetectionResult) {
        faceDetectionState.value = result
        processingLiveData.value = ProcessingEvent(
            when (result) {
                is FaceDetectionResult.Success -> ProcessingState.Success
                is FaceDetectionResult.FaceTooSmall -> ProcessingState.FaceTooSmall
                else -> ProcessingState.NoFaceFound
            }
        )
    }

    /**
     * The faces of the photo; none reaching the smallest face size makes FaceTooSmall.
     */
    private fun detectFaces(bitmap: Bitmap, minFaceSize: Float): FaceDetectionResult {
        val faces = FaceDetectionMLKitDataSource.findFaces(bitmap).map { RectF(it) }
        if (faces.isEmpty()) return FaceDetectionResult.NoFaces
        if (faces.none { it.width() >= minFaceSize || it.height() >= minFaceSize }) {
            return FaceDetectionResult.FaceTooSmall(faces.size)
        }
        val union = RectF()
        faces.forEach { union.union(it) }
        return FaceDetectionResult.Success(faces.size, faces, faces.map(::RectF), union)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Decodes a photo file with its longest side at most the request's size (a power-of-two sample
     * size) and turned upright by its EXIF orientation.
     */
    class ScaledBitmapLoader {

        fun loadScaledBitmap(request: FileRequest): Single<DecodeResult> = Single.fromCallable {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(request.filePath, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return@fromCallable DecodeResult.DecodeFailure(
                    request.filePath,
                    IllegalArgumentException("Could not decode ${request.filePath}")
                )
            }
            var sampleSize = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > request.value) {
                sampleSize *= 2
            }
            val decoded = BitmapFactory.decodeFile(
                request.filePath,
                BitmapFactory.Options().apply { inSampleSize = sampleSize }
            )
            val degrees = try {
                ExifInterface(request.filePath).rotationDegrees
            } catch (e: Exception) {
                0
            }
            val rotateMatrix = if (degrees != 0) Matrix().apply { setRotate(degrees.toFloat()) } else null
            val bitmap = if (rotateMatrix != null) {
                Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, rotateMatrix, true)
            } else {
                decoded
            }
            DecodeResult.DecodeSuccess(request.filePath, DecodedBitmapFileInfo(bitmap, sampleSize, rotateMatrix))
        }
    }
}
