package com.elvalia.filebox.core

import android.content.Context
import app.download.DownloaderClientConfig
import clientimpl.DownloaderClient
import com.elvalia.filebox.core.sync.SyncFileFilter
import com.elvalia.filebox.downloader.DownloadEvent
import com.elvalia.filebox.downloader.DownloadRequest
import com.elvalia.filebox.downloader.DownloaderConfig
import com.elvalia.filebox.downloader.DownloaderImpl
import com.elvalia.filebox.downloader.ResultEmitter
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import filenaming.FileNameParser
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import recorder.Recorder
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Downloads files by url into the configured directory and keeps a record of each (url, path,
 * ETag, length, last read). A recorded file is served from the box while it is younger than
 * [FileBoxConfig.cacheTimeInMillis] and complete; an older one is fetched again and kept when the
 * server's ETag still matches; a partial one is downloaded again.
 */
class FileBoxImpl(
    context: Context,
    private val fileBoxConfig: FileBoxConfig
) : FileBox {

    private val appContext = context.applicationContext

    private val recorder: Recorder = RoomRecorderProvider.getRecorder(appContext)

    private val downloader = DownloaderImpl(
        DownloaderClient(DownloaderClientConfig(TIMEOUT_IN_MILLIS, TIMEOUT_IN_MILLIS)),
        DownloaderConfig()
    )

    private val fileNameParser = FileNameParser()

    /**
     * Signals destroy(): running requests stop.
     */
    private val destroySignal = PublishProcessor.create<Unit>()

    override fun get(fileBoxMultiRequest: FileBoxMultiRequest): Flowable<FileBoxMultiResponse> {
        return Flowable.combineLatest(
            fileBoxMultiRequest.fileBoxRequestList.map { observeOnce(it) },
            ResponsesCombiner()
        )
    }

    override fun download(fileBoxMultiRequest: FileBoxMultiRequest): Flow<FileBoxMultiResponse> {
        return get(fileBoxMultiRequest).asFlow()
    }

    override fun observe(fileBoxRequest: FileBoxRequest): Flow<FileBoxResponse> {
        return observeOnce(fileBoxRequest).asFlow()
    }

    override fun observeOnce(fileBoxRequest: FileBoxRequest): Flowable<FileBoxResponse> {
        val url = fileBoxRequest.url
        val names = fileNameParser.parse(url)
        val extension = extensionOf(url)
        val file = File(directory(), names.modifiedFileName + extension)
        val fileRecord = FileRecord(url, file.absolutePath)

        return recorder.read(url)
            .toFlowable()
            .flatMap { record ->
                val now = System.currentTimeMillis()
                val isRecorded = record.urlId.isNotEmpty() && record.url == file.absolutePath
                val isComplete = isRecorded && file.exists() && SyncFileFilter.filterChangedFiles(
                    listOf(record.toDownloadRecord()),
                    listOf(file)
                ).isEmpty()
                val isFresh = now - record.createdAt < fileBoxConfig.cacheTimeInMillis

                if (isComplete && isFresh) {
                    recorder.updateLastReadTime(now, url)
                        .andThen(Flowable.just<FileBoxResponse>(FileBoxResponse.Success(fileRecord)))
                } else {
                    // Only a complete file may be kept on a matching ETag; a partial one is
                    // downloaded again.
                    val downloadRecord = DownloadRecord(
                        url = url,
                        originalFilePath = file.absolutePath,
                        fileName = names.modifiedCategoryName,
                        encodedFileName = names.modifiedFileName,
                        fileExtension = extension,
                        lastDownloadedAt = now,
                        lastModifiedAt = now,
                        etag = if (isComplete) record.etag else "",
                        contentLength = if (isComplete) record.fileTotalSize else ContentLengthType.UNKNOWN.lengthValue
                    )
                    downloadFile(downloadRecord, fileRecord)
                }
            }
            .startWith(FileBoxResponse.Loading(fileRecord))
            .onErrorReturn { FileBoxResponse.Error(fileRecord, it) }
            .takeUntil(destroySignal)
            .subscribeOn(Schedulers.io())
    }

    override fun destroy() {
        destroySignal.onNext(Unit)
    }

    private fun downloadFile(downloadRecord: DownloadRecord, fileRecord: FileRecord): Flowable<FileBoxResponse> {
        return Flowable.create(
            ResultEmitter(0, DownloadRequest(downloadRecord), downloader),
            BackpressureStrategy.BUFFER
        ).concatMap { event ->
            when (event) {
                is DownloadEvent.Started -> Flowable.just<FileBoxResponse>(FileBoxResponse.Loading(fileRecord))
                is DownloadEvent.Progress -> {
                    val progress = if (event.totalBytes > 0) {
                        event.bytesDownloaded.toFloat() / event.totalBytes
                    } else {
                        0f
                    }
                    Flowable.just<FileBoxResponse>(FileBoxResponse.Progress(fileRecord, progress))
                }
                is DownloadEvent.Completed -> {
                    val now = System.currentTimeMillis()
                    val record = event.record
                    recorder.create(
                        Record(
                            urlId = record.url,
                            url = record.originalFilePath,
                            fileName = record.fileName,
                            encodedFileName = record.encodedFileName,
                            fileExtension = record.fileExtension,
                            createdAt = now,
                            lastReadAt = now,
                            etag = record.etag,
                            fileTotalSize = record.contentLength
                        )
                    ).andThen(Flowable.just<FileBoxResponse>(FileBoxResponse.Success(fileRecord)))
                }
                is DownloadEvent.Failed -> Flowable.just<FileBoxResponse>(FileBoxResponse.Error(fileRecord, event.error))
            }
        }
    }

    private fun Record.toDownloadRecord(): DownloadRecord {
        return DownloadRecord(
            url = urlId,
            originalFilePath = url,
            fileName = fileName,
            encodedFileName = encodedFileName,
            fileExtension = fileExtension,
            lastDownloadedAt = createdAt,
            lastModifiedAt = lastReadAt,
            etag = etag,
            contentLength = fileTotalSize
        )
    }

    private fun directory(): File {
        val root = when (fileBoxConfig.directoryType) {
            DirectoryType.EXTERNAL -> appContext.getExternalFilesDir(null) ?: appContext.filesDir
            DirectoryType.CACHE -> appContext.cacheDir
        }
        return File(root, DIRECTORY_NAME).apply { mkdirs() }
    }

    /**
     * Extension of the url's last path segment, with its dot; empty when it has none.
     */
    private fun extensionOf(url: String): String {
        val lastSegment = url.substringBefore('?').substringAfterLast('/')
        return if (lastSegment.contains('.')) "." + lastSegment.substringAfterLast('.') else ""
    }

    companion object {
        private const val DIRECTORY_NAME = "file_box"
        private val TIMEOUT_IN_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
