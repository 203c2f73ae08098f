/*
 * Downloads one remote json file and turns it into a stream of typed Resource values. On subscribe
 * it emits LOADING, builds a download request for the url and merges the FileBox observable of
 * each item with DownloadResponseCombiner. Combined LOADING results are ignored. A SUCCESS result
 * reads the downloaded file and parses it with the gson converter into classType before emitting
 * SUCCESS, and every failure path emits ERROR instead. Each final Resource is followed by
 * onComplete, and the emitter drops anything sent after that.
 */
package com.elvalia.japperlib.data.source.remote

import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import com.elvalia.japperlib.data.source.remote.downloader.DownloadResponseCombiner
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import app.download2.DownloadRequest
import app.download2.DownloadRequestItem
import app.download2.DownloadResult
import app.data.resource.Resource
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import io.reactivex.schedulers.Schedulers

/**
 * classType is the target type handed to fromJson, and remoteJsonUrl is the only item downloaded.
 */
class RemoteJsonSubscriber(
    private val remoteJsonUrl: String,
    private val remoteDataSource: RemoteDataSource,
    private val classType: Class<*>
) : ObservableOnSubscribe<Resource<Any>> {

    /**
     * Runs once for each subscription, so every subscriber starts its own download unless the
     * caller shares the observable.
     */
    override fun subscribe(emitter: ObservableEmitter<Resource<Any>>) {
        // Sent synchronously before any download starts, so a subscriber gets immediate feedback.
        emitter.onNext(
            Resource(Status.LOADING, null, null)
        )

        // Single-item request; the index 0 lookup in the SUCCESS branch relies on this.
        val requests = DownloadRequest(listOf(DownloadRequestItem(url = remoteJsonUrl)))

        // Every requested item is downloaded through the FileBox of the downloader.
        val downloader = remoteDataSource.downloader
        val fileDownloadList = ArrayList<Observable<*>>()
        for (requestItem in requests.requestItems) {
            val fileBoxRequest = FileBoxRequest(requestItem.url)
            // Each FileBox publisher is wrapped as an RxJava Observable so that combineLatest can
            // merge them.
            fileDownloadList.add(ObservableFromPublisher(downloader.fileBox.observeOnce(fileBoxRequest)))
        }

        // combineLatest produces nothing until every download has emitted at least once; with one
        // item, each FileBox emission yields one combined Resource.
        Observable.combineLatest(fileDownloadList, DownloadResponseCombiner())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ resource ->
                @Suppress("IMPLICIT_CAST_TO_ANY")
                when (resource.status) {
                    Status.ERROR -> {
                        // A missing error still leads to an ERROR emission, carrying a substitute
                        // exception.
                        val error = resource.error ?: IllegalStateException("Error occured but Error is null.")

                        emitter.onNext(
                            Resource(Status.ERROR, null, error)
                        )
                        emitter.onComplete()
                    }
                    Status.SUCCESS -> {
                        // The single requested item sits at index 0 of the response items.
                        val successDownloadResult = resource.data!!.downloadResponseItems[0] as DownloadResult.Success
                        val filePath = successDownloadResult.downloadedPath

                        val jsonString: String? = try {
                            val stream = FileInputStream(File(filePath))
                            // For a local file, available() gives the remaining size, so a 0-byte
                            // file yields an empty string.
                            val buffer = ByteArray(stream.available())
                            stream.read(buffer)
                            stream.close()
                            String(buffer, Charsets.UTF_8)
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            // An IO failure becomes null and is reported below as
                            // JsonReadException.
                            null
                        }


                        if (jsonString.isNullOrEmpty()) {

                            // Null means the read failed and empty means a zero-byte file; for
                            // example, a 0-byte download gives "" and EmptyJsonException.
                            val errorException: Exception = when {
                                jsonString == null -> JsonReadException(filePath)
                                jsonString.isEmpty() -> EmptyJsonException(filePath)
                                else -> IllegalStateException(filePath)
                            }

                            emitter.onNext(
                                Resource(Status.ERROR, null, errorException)
                            )
                            emitter.onComplete()
                            return@subscribe
                        }

                        // A null parse result is reported as UncompatibleJsonTypeException instead
                        // of SUCCESS.
                        val json = remoteDataSource.gsonConverter.fromJson(classType, jsonString) ?: run {
                            emitter.onNext(
                                Resource(Status.ERROR, null, UncompatibleJsonTypeException())
                            )
                            emitter.onComplete()
                            return@subscribe
                        }

                        emitter.onNext(
                            Resource(Status.SUCCESS, json, null)
                        )
                        emitter.onComplete()
                    }
                    // Intermediate progress from the combiner is dropped; the LOADING sent at the
                    // start already covers it.
                    Status.LOADING -> Unit
                }
            }, { throwable ->
                emitter.onNext(
                    Resource(Status.ERROR, null, throwable)
                )
                // Errors from the download chain become an ERROR Resource and a normal completion,
                // so the emitter never calls onError.
                emitter.onComplete()
            })
    }
}
