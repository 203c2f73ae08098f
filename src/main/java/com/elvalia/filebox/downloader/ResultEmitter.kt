/*
 * Produces the event streams for one file download and for two kinds of bitmap asset loads. The
 * Flowable subscribe casts first and second to a DownloadRequest and a DownloaderImpl, then emits
 * Started and requests the url on the io scheduler. If the etag matches and the file exists, it
 * reuses that file. Otherwise it streams the body into a temporary file and renames it over the
 * target, emitting Progress for each chunk. It ends with Completed or Failed. The Observable
 * subscribe branches on type and decodes asset bitmaps into a LOADING resource, then SUCCESS or
 * ERROR. Request and download failures arrive as events followed by onComplete, not through
 * onError.
 */
package com.elvalia.filebox.downloader

import android.graphics.BitmapFactory
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import bitmap.AssetContext
import bitmap.BackgroundBitmapLoadResult
import bitmap.BitmapLoadResult
import bitmap.ForegroundBitmapLoadResult
import app.download.ImageRequest
import app.download.ImageResponse
import com.elvalia.japperlib.data.Status
import com.elvalia.filebox.core.DownloadRecord
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import app.data.resource.Resource
import shape.ShapeLayer
import shape.ShapeResult
import shape.ShapeLoader
import io.reactivex.schedulers.Schedulers

/**
 * type only steers the Observable subscribe. first and second are cast differently in each branch,
 * so they must match the branch being used.
 */
class ResultEmitter(private val type:Int, private val first:Any, private val second:Any): FlowableOnSubscribe<DownloadEvent>, ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: FlowableEmitter<DownloadEvent>) {
        val downloadRequest = first as DownloadRequest
        val downloaderImpl = second as DownloaderImpl
        val startRecord = downloadRequest.record
        // Fresh record built from the request's fields, with lastDownloadedAt set to now. This one
        // object is mutated and carried by every event, and the request's own record is not
        // changed here.
        val recordToSync = DownloadRecord(
            url = startRecord.url,
            originalFilePath = startRecord.originalFilePath,
            fileName = startRecord.fileName,
            encodedFileName = startRecord.encodedFileName,
            fileExtension = startRecord.fileExtension,
            lastDownloadedAt = Date().time,
            lastModifiedAt = startRecord.lastModifiedAt,
            etag = startRecord.etag,
            contentLength = startRecord.contentLength
        )
        // Started goes out on the subscribing thread, before the request is made.
        emitter.onNext(DownloadEvent.Started(recordToSync))
        // Both the request and its callbacks run on io threads, so file writes and every later
        // event happen off the subscribing thread.
        val scheduler = Schedulers.io()
        downloaderImpl.downloaderClient
            .createSingle(ImageRequest(downloadRequest.record.url))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(ConsumerSingleObserver(DownloadFunction1Consumer(1, onSuccess@{ theResponse: ImageResponse ->

                try {

                    //check if the already downloaded file has the same non-empty etag
                    val etagFromResponse = theResponse.etag
                    val etagFromDownloadedFile = recordToSync.etag
                    // The response etag must be non-empty to count as a match. Two empty etags are
                    // equal, but they still force a fresh download.
                    val isSameEtag =
                        (etagFromResponse.isNotEmpty() && etagFromResponse == etagFromDownloadedFile)

                    // This stream is closed on every path: directly when the cached file is
                    // reused, through the buffered wrapper after copying, and in the catch on
                    // failure.
                    val responseInputStream: InputStream = theResponse.inputStream
                    // Declared outside the try so the catch can close the partial stream and
                    // delete the temporary file.
                    var partFile: File? = null
                    var partStream: FileOutputStream? = null
                    try {
                        if (isSameEtag) {
                            // The cached file is reused only when the etags match and the file
                            // still exists; otherwise the download replaces it.
                            if (File(recordToSync.originalFilePath).exists()) {
                                try {
                                    // The body is not read when the file is reused, so its stream
                                    // is closed now, and any close failure is ignored.
                                    responseInputStream.close()
                                } catch (exc: Exception) {
                                    //no implementation required
                                }
                                // Same object as recordToSync, not a copy. Its etag already equals
                                // the response etag, and its contentLength is left as recorded.
                                val cachedSyncFile = recordToSync
                                cachedSyncFile.refresh()

                                emitter.onNext(
                                    DownloadEvent.Completed(
                                        record = cachedSyncFile,
                                        etag = etagFromResponse
                                    )
                                )
                                emitter.onComplete()
                                // Leaves only the success lambda, which skips the download below.
                                return@onSuccess
                            }
                        }

                        recordToSync.refresh()
                        // The etag and length come from the response before any bytes are written,
                        // so every Progress and the final Completed carry them.
                        recordToSync.etag = etagFromResponse
                        recordToSync.contentLength = theResponse.contentLength

                        // A zero-byte Progress reports the total before reading starts, including
                        // for an empty body.
                        emitter.onNext(
                            DownloadEvent.Progress(
                                record = recordToSync,
                                bytesDownloaded = 0,
                                totalBytes = theResponse.contentLength
                            )
                        )

                        // The body goes to a file of its own beside recordToSync.originalFilePath,
                        // which it replaces whole once written: a reader of the stored file (a
                        // typeface maps it) never finds it cut short, nor do two downloads of one
                        // url write into one file.
                        val target = File(downloadRequest.record.originalFilePath)
                        // The temporary file is created in the target's directory, named from the
                        // target's name with a .tmp suffix. A target name shorter than three
                        // characters makes createTempFile throw, and that ends as a Failed event.
                        partFile = File.createTempFile(target.name, null, target.parentFile)
                        // also stores the raw stream in partStream before wrapping it, so the
                        // catch can close it even if a later step fails.
                        val outputStream = FileOutputStream(partFile).also { partStream = it }
                        val bufferedOutputStream = BufferedOutputStream(outputStream)
                        val bufferedInputStream = BufferedInputStream(responseInputStream)
                        var total = 0L
                        val buffer = ByteArray(downloaderImpl.downloaderConfig.bufferSize)
                        var count = 0
                        // read returns -1 only at end of stream. Each chunk adds to total and
                        // emits a Progress. For example, reads of 8192, 8192 and 3616 bytes report
                        // 8192, 16384 and 20000.
                        while (bufferedInputStream.read(buffer).also { count = it } >= 0) {
                            bufferedOutputStream.write(buffer, 0, count)
                            total += count.toLong()
                            recordToSync.refresh()
                            emitter.onNext(
                                DownloadEvent.Progress(
                                    record = recordToSync,
                                    bytesDownloaded = total,
                                    totalBytes = theResponse.contentLength
                                )
                            )

                        }
                        // Streams are closed before the rename so all bytes are in partFile when
                        // it takes the target's place. Closing the buffered output also closes the
                        // FileOutputStream.
                        bufferedInputStream.close()
                        bufferedOutputStream.flush()
                        bufferedOutputStream.close()
                        // renameTo signals failure by returning false. check turns that into an
                        // IllegalStateException, which the catch below reports as Failed after
                        // deleting partFile.
                        check(partFile.renameTo(target)) { "$partFile not moved to $target" }

                        recordToSync.refresh()
                        // Completed goes out only after the rename, so listeners see the finished
                        // file at originalFilePath.
                        emitter.onNext(
                            DownloadEvent.Completed(
                                record = recordToSync,
                                etag = etagFromResponse
                            )
                        )
                        emitter.onComplete()


                    } catch (exc: Exception) {
                        // Cleanup errors are swallowed so that the original exception is the one
                        // reported. Deleting partFile leaves any earlier target file as it was.
                        runCatching { partStream?.close() }
                        runCatching { responseInputStream.close() }
                        partFile?.delete()
                        recordToSync.refresh()
                        emitter.onNext(
                            DownloadEvent.Failed(
                                record = recordToSync,
                                error = exc
                            )
                        )
                        emitter.onComplete()

                    }

                } catch (exc: Exception) {
                    // Catches failures before the inner try, such as getting the response's etag
                    // or input stream.
                    recordToSync.refresh()
                    emitter.onNext(DownloadEvent.Failed(recordToSync, exc))
                    emitter.onComplete()
                }
            }), DownloadFunction1Consumer(0) { error: Throwable ->
                recordToSync.refresh()
                // A failed request never reaches onSuccess. It is reported the same way as a
                // failed download.
                emitter.onNext(DownloadEvent.Failed(recordToSync, error))
                emitter.onComplete()
            }))
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Type 1 loads an asset item's background and foreground bitmaps, and any other value
        // loads a shape's layers.
        when(type)
        {
            1 -> {
                val assetLoadItem = first as ItemLoadResult.AssetLoadResult
                val assetContext = second as AssetContext
                // LOADING carries neither data nor error.
                emitter.onNext(
                    Resource(Status.LOADING, null, null)
                )
                var backgroundBitmapLoadResult: BackgroundBitmapLoadResult? = null
                // A failure does not stop loading. Each failure overwrites this, so the last
                // exception is the one reported. For example, if the background and the second
                // foreground both fail, the second foreground's exception is kept.
                var loadingError: Exception? = null

                val background = assetLoadItem.item.data.backgroundData
                var backgroundInputStream: InputStream? = null
                try {
                    backgroundInputStream =
                        assetContext.assets.open(background.url)
                    backgroundBitmapLoadResult = BackgroundBitmapLoadResult(
                        bitmap = BitmapFactory.decodeStream(backgroundInputStream),
                        blendMode = background.blendMode
                    )
                } catch (exc: Exception) {
                    loadingError = exc
                } finally {
                    // The stream is closed whether decoding succeeded or not.
                    backgroundInputStream?.close()
                }

                // Layers that load are kept in input order, and failed ones are skipped.
                val foregroundResultList = ArrayList<ForegroundBitmapLoadResult>()
                for (item in assetLoadItem.item.data.foregroundLayers) {
                    var foregroundInputStream: InputStream? = null
                    try {
                        foregroundInputStream =
                            assetContext.assets.open(item.url)
                        val foreGroundLayer = ForegroundBitmapLoadResult(
                            bitmap = BitmapFactory.decodeStream(foregroundInputStream),
                            blendMode = item.blendMode
                        )
                        foregroundResultList.add(foreGroundLayer)
                    } catch (exc: Exception) {
                        loadingError = exc
                    } finally {
                        foregroundInputStream?.close()
                    }
                }

                // Any failure discards everything that did load, because ERROR carries no data.
                if (loadingError != null) {
                    emitter.onNext(
                        Resource(Status.ERROR, null, loadingError)
                    )
                } else {
                    val bitmapLoadResult = BitmapLoadResult(
                        backgroundBitmapLoadResult,
                        foregroundResultList
                    )

                    emitter.onNext(
                        Resource(Status.SUCCESS, bitmapLoadResult, null)
                    )
                }

                // Completes after the single final resource in either outcome.
                emitter.onComplete()
            }
            else -> {
                val shapeLoadResult = first as ShapeLoadState.SegmentationShapeState
                val shapeLoaderContext = second as ShapeLoader
                // Unlike the asset branch, LOADING here carries an empty ShapeResult instead of
                // null.
                val layerList = ShapeResult(ArrayList())
                emitter.onNext(
                    com.elvalia.segmentationuilib.Resource(
                        com.elvalia.segmentationuilib.Status.LOADING, layerList, null
                    )
                )

                var loadingException: Exception? = null
                val shapeLayerList: MutableList<ShapeLayer> = mutableListOf()
                // If layers is null, nothing is loaded and SUCCESS carries an empty list.
                shapeLoadResult.shape.layers?.forEach { layer ->
                    var inputStream: InputStream? = null
                    try {
                        inputStream =
                            shapeLoaderContext.assets.open(layer.layerPath.orEmpty())
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        // Each loaded layer keeps its layerOrder and a reference to the whole
                        // shape.
                        val shapeLayer = ShapeLayer.Loaded(
                            layer.layerOrder,
                            bitmap,
                            shapeLoadResult.shape
                        )
                        shapeLayerList.add(shapeLayer)
                    } catch (exc: Exception) {
                        // As in the asset branch, the last failing layer's exception is the one
                        // reported.
                        loadingException = exc
                    } finally {
                        inputStream?.close()
                    }
                }

                // ERROR here still carries the layers that did load. For example, with three
                // layers where the second fails, it holds layers one and three.
                if (loadingException != null) {
                    emitter.onNext(
                        com.elvalia.segmentationuilib.Resource(
                            com.elvalia.segmentationuilib.Status.ERROR,
                            ShapeResult(shapeLayerList),
                            loadingException
                        )
                    )
                } else {
                    emitter.onNext(
                        com.elvalia.segmentationuilib.Resource(
                            com.elvalia.segmentationuilib.Status.SUCCESS,
                            ShapeResult(shapeLayerList),
                            null
                        )
                    )
                }

                // Completes after the single final resource in either outcome.
                emitter.onComplete()
            }
        }
    }
}
