/*
 * Turns one font fetch into a stream of FontDownloadResponse values. subscribe first emits
 * Loading, then asks the downloader's fileBox once for the font's uri and maps the result. A
 * Success record becomes a Typeface built from the stored file path and is emitted as Success. An
 * Error response or a stream error becomes an Error item that carries the font and a
 * FontDownloadError. Every terminal branch then completes, so failures reach subscribers as onNext
 * items and never as onError.
 */
package com.elvalia.fontslib.downloader.remote

import android.graphics.Typeface
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FontDownloadOnSubscribe(
    private val fontItem: FontItem,
    private val downloader: RemoteFontDownloader
) : ObservableOnSubscribe<FontDownloadResponse> {

    override fun subscribe(emitter: ObservableEmitter<FontDownloadResponse>) {
        emitter.onNext(
            FontDownloadResponse.Loading(
                fontItem
            )
        )

        val fileBoxRequest = FileBoxRequest(
            fontItem.fontUri
        )

        // Setting the inner subscription on the emitter means disposing the outer Observable also
        // disposes this fileBox subscription.
        emitter.setDisposable(downloader.fileBox
            .observeOnce(
                fileBoxRequest
            )
            .subscribeOn(
                Schedulers.io()
            )
            .subscribe(
                FunctionConsumer<FileBoxResponse> { fileBoxResponse ->
                    when (fileBoxResponse) {
                        is FileBoxResponse.Success -> {

                            // If createFromFile throws, the RxJava lambda observer disposes the
                            // subscription and passes the exception to the Throwable consumer
                            // below, which emits an Error item.
                            val typeface = Typeface.createFromFile(
                                fileBoxResponse.record.filePath
                            )

                            emitter.onNext(
                                FontDownloadResponse.Success(
                                    fontItem
                                ).apply {
                                    // The typeface is set inside apply, before the item reaches
                                    // any subscriber.
                                    this.typeface = typeface
                                }
                            )
                            // After completion the emitter ignores any later fileBox responses.
                            emitter.onComplete()
                        }
                        is FileBoxResponse.Error -> {
                            // The failure is sent as a normal item so the outer stream still
                            // completes normally. The message joins the font id with the
                            // throwable's message.
                            emitter.onNext(
                                FontDownloadResponse.Error(
                                    fontItem,
                                    FontDownloadError(
                                        111,
                                        "FontId : ${fontItem.fontId}" +
                                                "Error Message : ${fileBoxResponse.throwable.message}"
                                    )
                                )
                            )
                            emitter.onComplete()
                        }
                        else -> {
                            // Intermediate responses are ignored
                        }
                    }
                },
                Consumer<Throwable> { throwable ->
                    emitter.onNext(
                        FontDownloadResponse.Error(
                            fontItem,
                            FontDownloadError(
                                111,
                                "FontId : ${fontItem.fontId}" +
                                        "Error Message : ${throwable.message}"
                            )
                        )
                    )
                    emitter.onComplete()
                }
            ))
    }
}
